/*
 * Long-press handler that stores the pressed note in currentNote and opens the note menu only when
 * the note and its rowId are both non-null. It returns true on both paths, so the press is always
 * consumed.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.TextNote;

final class TextNoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	private TextNoteActivity activity;
	
	TextNoteItemLongClickListener(TextNoteActivity act) {
		this.activity = act;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		boolean flag = false;
		activity.currentNote = (TextNote) activity.shownNotes.get(position);
		if (activity.currentNote == null || activity.currentNote.rowId == null) {
			flag = true;
		} else {
			activity.showNoteMenu();
			flag = true;
		}
		return flag;
	}

}

/*
 * List click handler that opens TextNoteDetailActivity for the tapped note, taken from shownNotes
 * by position, so the list view must display that same list. A non-empty search keyword is passed
 * along as an extra; otherwise the extra is left out.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.TextNote;

final class TextNoteItemClickListener implements AdapterView.OnItemClickListener {
	
	private TextNoteActivity activity;
	
	TextNoteItemClickListener(TextNoteActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		TextNote note = (TextNote) activity.shownNotes.get(position);
		Intent intent = new Intent(activity, TextNoteDetailActivity.class);
		intent.putExtra("text_note_model_data", note);
		if(!TextUtils.isEmpty(activity.searchKeyword)){
			intent.putExtra("text_note_condition_data", activity.searchKeyword);
		}
		activity.startActivity(intent);
	}

}

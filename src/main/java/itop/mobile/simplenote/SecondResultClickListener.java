/*
 * Sends the second search result to the paint screen. It wraps that one note in a list for the
 * activity group's sendToPaint and then leaves search mode, like the first and third result
 * listeners.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.List;

final class SecondResultClickListener implements View.OnClickListener {

	SecondResultClickListener(final SimpleNoteActivityGroup snag) {
		simpleNoteActivityGroup = snag;
	}
	
	@Override
	public final void onClick(final View v) {
		final List<TextNote> noteList = new ArrayList<TextNote>();
		// Inserts only the second search result (index 1), so searchResults must hold at least two
		// entries.
		noteList.add((TextNote) simpleNoteActivityGroup.searchResults.get(1));
		simpleNoteActivityGroup.sendToPaint(noteList);
		simpleNoteActivityGroup.setSearchMode(false);
	}
	
	private SimpleNoteActivityGroup simpleNoteActivityGroup;
}

/*
 * Opens IntelligentSearchActivity with the group's current keyword as the search condition, using
 * startActivityForResult with request code 100 so the group can match the result by that code.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class IntelligentSearchClickListener implements View.OnClickListener {

	IntelligentSearchClickListener(final SimpleNoteActivityGroup snag) {
		simpleNoteActivityGroup = snag;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(simpleNoteActivityGroup, IntelligentSearchActivity.class);
		intent.putExtra("text_note_search_condition", simpleNoteActivityGroup.keyword);
		simpleNoteActivityGroup.startActivityForResult(intent, 100);
	}
	
	private SimpleNoteActivityGroup simpleNoteActivityGroup;
	
}

/*
 * Opens IntelligentSetActivity when the view is clicked. The activity group, held in a field
 * declared after the methods, serves both as the intent's context and as the launcher.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class GroupIntelligentSetClickListener implements View.OnClickListener {

	GroupIntelligentSetClickListener(final SimpleNoteActivityGroup snag) {
		simpleNoteActivityGroup = snag;
	}
	
	@Override
	public final void onClick(final View v) {		
		// Uses plain startActivity, so no result comes back to the group.
		final Intent intelligentLauncher = new Intent(simpleNoteActivityGroup, IntelligentSetActivity.class);
		simpleNoteActivityGroup.startActivity(intelligentLauncher);
	}

	private SimpleNoteActivityGroup simpleNoteActivityGroup;
}

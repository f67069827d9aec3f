/*
 * Click listener that leaves search mode on the group through setSearchMode(false), with no other
 * effect.
 */
package itop.mobile.simplenote;

import android.view.View;

final class MenuHideClickListener implements View.OnClickListener {

	private SimpleNoteActivityGroup simpleNoteActivityGroup;
	
	MenuHideClickListener(final SimpleNoteActivityGroup snag) {
		simpleNoteActivityGroup = snag;
	}
	
	@Override
	public final void onClick(final View v) {
		simpleNoteActivityGroup.setSearchMode(false);
	}
}

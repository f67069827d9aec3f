/*
 * Click listener whose only action is finishing the TextNoteDetailActivity it was built with.
 */
package itop.mobile.simplenote;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private TextNoteDetailActivity activity;
	
	CloseClickListener(final TextNoteDetailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}	
	
}

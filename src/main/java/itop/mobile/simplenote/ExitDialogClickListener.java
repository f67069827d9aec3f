package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * The button index is not checked, so any button using this listener runs prepareExit and then
 * finishes.
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	private SimpleNoteActivityGroup activity;
	
	ExitDialogClickListener(final SimpleNoteActivityGroup anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SimpleNoteActivityGroup.prepareExit();
		activity.finish();
	}
}

package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * The button index is not checked, so any button using this listener sets the shortcut flag (the
 * dialog is not shown again) and then finishes.
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	private SimpleNoteActivityGroup activity;
	
	ExitDialogClickListener(final SimpleNoteActivityGroup anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SimpleNoteActivityGroup.enableShortcutFlag();
		activity.finish();
	}
}

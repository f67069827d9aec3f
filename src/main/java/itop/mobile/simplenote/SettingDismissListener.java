/*
 * Dialog button handler for the settings screen that dismisses the dialog it is attached to, for
 * any button index.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: SettingDismissListener
 * @Description: 关闭对话框
 */
final class SettingDismissListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;
	
	SettingDismissListener(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only the dialog closes; no settings state is changed.
		dialog.dismiss();
	}

}

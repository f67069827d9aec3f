/*
 * Action listener for the auto delete switch: it reads the switch state, shows the open or close
 * toast to match, and stores the state in AppSettings as the string "true" or "false" produced by
 * String.valueOf.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.ActionListener;

final class DeleteSwitchListener implements ActionListener {

	private SettingBackupActivity activity;
	
	DeleteSwitchListener(final SettingBackupActivity setBackupActivity) {
		activity = setBackupActivity;
	}
	
	@Override
	public final void onAction() {
		final boolean isActive = activity.autoDeleteSwitch.isChecked();
		if (isActive) {
			SettingBackupActivity.showToast(activity, activity.getString(R.string.delete_switch_open_str));
		} else {
			SettingBackupActivity.showToast(activity, activity.getString(R.string.delete_switch_close_str));
		}
		
		final AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
		appSettings.autoDeleteFlag = String.valueOf(isActive);
		NoteApplication.getInstance().setAppSettings(appSettings);
	}
}

/*
 * Toggleable for the backup-files picker: isOn tracks the auto delete flag rather than auto
 * backup, and applyChange saves the picked index as bakFiles in AppSettings via NoteApplication,
 * then shows a toast naming the chosen entry.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.Toggleable;

final class BackupFilesListener implements Toggleable {

	private SettingBackupActivity activity;
	
	BackupFilesListener(final SettingBackupActivity setBackupActivity) {
		activity = setBackupActivity;
	}
	
	@Override
	public final boolean isOn() {
		return SettingBackupActivity.isAutoDeleteOn();
	}

	@Override
	public final void applyChange() {
		final int selectedIndex = activity.filesSelection.getSelectedIndex();
		final AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
		appSettings.bakFiles = selectedIndex;
		NoteApplication.getInstance().setAppSettings(appSettings);
		
		// Label lookup uses the same index in array_bak_files_items, so the array order defines
		// what each stored value means.
		final String selectedItem = activity.getResources().getStringArray(R.array.array_bak_files_items)[selectedIndex];
		SettingBackupActivity.showToast(activity, activity.getString(R.string.backup_files_tip_str) + selectedItem);
	}
}

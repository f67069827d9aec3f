/*
 * Toggleable for the backup-cycle picker: isOn follows the auto backup flag, and applyChange saves
 * the picked index as backupCycle in the shared AppSettings through NoteApplication, then toasts
 * the chosen label.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.Toggleable;

final class BackupCycleListener implements Toggleable {

	private SettingBackupActivity activity;
	
	BackupCycleListener(final SettingBackupActivity setBackupActivity) {
		activity = setBackupActivity;
	}
	
	@Override
	public final boolean isOn() {
		return SettingBackupActivity.isAutoBackupOn();
	}

	@Override
	public final void applyChange() {		
		final int selectedIndex = activity.cycleSelection.getSelectedIndex();
		final AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
		appSettings.backupCycle = selectedIndex;
		NoteApplication.getInstance().setAppSettings(appSettings);
		
		// The same index selects the label in array_backup_cycle_items, so stored values follow
		// that array's order; an index outside it throws.
		final String selectedItem = activity.getResources().getStringArray(R.array.array_backup_cycle_items)[selectedIndex];
		SettingBackupActivity.showToast(activity, activity.getString(R.string.backup_cycle_tip_str) + selectedItem);
	}
}

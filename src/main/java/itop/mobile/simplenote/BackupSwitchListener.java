/*
 * Reacts to the auto-backup switch. It shows a toast saying whether backup is now on or off, then
 * stores the state in the app-wide settings and writes them back through NoteApplication.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.ActionListener;

final class BackupSwitchListener implements ActionListener {

    private SettingBackupActivity activity;

    BackupSwitchListener(SettingBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        boolean on = this.activity.autoBackupSwitch.isChecked();
        if (on) {
            SettingBackupActivity.showToast(this.activity, this.activity.getString(R.string.backup_switch_open_str));
        } else {
            SettingBackupActivity.showToast(this.activity, this.activity.getString(R.string.backup_switch_close_str));
        }
        AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
        // The flag is stored as the text "true" or "false", so readers of autoBackupFlag must
        // parse the string.
        appSettings.autoBackupFlag = String.valueOf(on);
        NoteApplication.getInstance().setAppSettings(appSettings);
    }

}

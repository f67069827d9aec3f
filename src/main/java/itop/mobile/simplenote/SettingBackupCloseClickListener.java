/*
 * Close-button handler for the backup settings screen; it finishes the activity and returns to the
 * screen that started it.
 */
package itop.mobile.simplenote;

import android.view.View;

final class SettingBackupCloseClickListener implements View.OnClickListener {

    private SettingBackupActivity activity;

    SettingBackupCloseClickListener(SettingBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

}

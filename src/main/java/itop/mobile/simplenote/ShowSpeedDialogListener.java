/*
 * Does the same as ShowAccuracyDialogListener, but for the flip speed dialog: a click asks the
 * activity to show its managed speed choice dialog.
 */
package itop.mobile.simplenote;

import android.view.View;

final class ShowSpeedDialogListener implements View.OnClickListener {
    private SettingOverTurnActivity activity;
    ShowSpeedDialogListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Id 2 must match a dialog built in onCreateDialog.
        activity.showDialog(SettingOverTurnActivity.DIALOG_SPEED_CHOICE_ID);
    }
}

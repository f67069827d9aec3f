/*
 * Opens the flip accuracy dialog on click through Activity.showDialog. The activity creates that
 * managed dialog once and reuses it; whatever listener the activity attached saves the choice.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * Description: Show first setting dialog.<p>
 * 
 */
final class ShowAccuracyDialogListener implements View.OnClickListener {
    private SettingOverTurnActivity activity;
    ShowAccuracyDialogListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Id 1 must match a dialog that the activity builds in onCreateDialog.
        activity.showDialog(SettingOverTurnActivity.DIALOG_ACCURACY_CHOICE_ID);
    }

}

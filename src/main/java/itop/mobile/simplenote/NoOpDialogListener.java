/*
 * Handles a dialog button with an empty body, so choosing that button does only what the dialog
 * itself does on a click.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private SettingOverTurnActivity activity;
    NoOpDialogListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}

/*
 * Negative-button handler shared by the text-note dialogs; it only dismisses the dialog it was
 * clicked in.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
    private TextNoteActivity activity;

    CancelDialogListener(TextNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

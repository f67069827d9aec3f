/*
 * Dialog button handler that cancels the dialog and then finishes the owning EmailActivity, which
 * closes that screen.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class CancelExitClickListener implements DialogInterface.OnClickListener {
    private EmailActivity activity;

    CancelExitClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}

/*
 * Shows the long send-failed toast on the text-note screen; it must run on a thread with a Looper,
 * such as the UI thread, as Toast requires.
 */
package itop.mobile.simplenote;

import android.widget.Toast;

final class SendFailRunnable implements Runnable {

    private TextNoteActivity activity;

    SendFailRunnable(TextNoteActivity textNoteActivity) {
        this.activity = textNoteActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.activity.getString(R.string.send_fail_str), Toast.LENGTH_LONG).show();
    }

}

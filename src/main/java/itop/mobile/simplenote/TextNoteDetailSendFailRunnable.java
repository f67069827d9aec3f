/*
 * Posted to show a long toast with the send-failure message on the note detail screen. The message
 * string is read from resources only when run executes.
 */
package itop.mobile.simplenote;

import android.widget.Toast;

/**
 * The toast needs a thread with a Looper, so this runs on the UI thread.
 */
final class TextNoteDetailSendFailRunnable implements Runnable {

	private TextNoteDetailActivity activity = null;
	
	TextNoteDetailSendFailRunnable(TextNoteDetailActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.send_fail_str), Toast.LENGTH_LONG).show();
    }
	
}

/*
 * Main-thread handler that turns worker messages into data-security UI changes, with arg1 carrying
 * a string resource id. On BACKUP_DONE the progress closes and the backup list reloads;
 * SHOW_PROGRESS uses arg1 and arg2 as title and message; SEND_EMAIL_RESULT closes the progress
 * and, only on success, records the backup and shows a confirmation dialog.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DataSecurityHandler extends Handler {
	
	static final int BACKUP_DONE = 0;
	static final int SHOW_PROGRESS = 1;
	
	static final int SEND_EMAIL_RESULT = 2;
	
	private DataSecurityActivity activity;
	
	DataSecurityHandler(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case BACKUP_DONE:
			DataSecurityActivity.dismissProgress(activity, msg.arg1);
			activity.loadBackupFiles();
			break;
		case SHOW_PROGRESS:
			DataSecurityActivity.showProgress(activity, msg.arg1, msg.arg2);
			break;
		case SEND_EMAIL_RESULT:
			DataSecurityActivity.dismissProgress(activity, msg.arg1);
			// Any other result id, such as send_fail_str from EmailSendThread, stops here with no
			// note saved and no dialog.
			if (msg.arg1 != R.string.send_success_str) {
				break;
			}
			DataSecurityActivity.saveBackupNote(activity);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.text_note_menu_sel_str));
			builder.setIcon(R.drawable.dialog_logo);
			builder.setMessage(activity.getString(R.string.backup_email_success_str));
			builder.setPositiveButton(activity.getString(R.string.ok_string), new DataSecurityDismissListener(activity));
			builder.create().show();
			break;
			
		}
		super.handleMessage(msg);
	}
	
}

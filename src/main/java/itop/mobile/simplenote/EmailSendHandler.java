/*
 * Handler that drives the email screen by message code: 1 shows a progress dialog, 0 and 3 dismiss
 * it and finish the activity, 4 and 5 dismiss it and stop the timeout timer before reporting
 * failure or timeout, and 6 refreshes the history list. Every case works through fields of the
 * EmailActivity it was built with, chiefly progressDialog, which case 1 creates and the other
 * cases dismiss when it is set.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import itop.mobile.simplenote.database.EmailHistoryItem;
import itop.mobile.simplenote.util.DateUtil;

final class EmailSendHandler extends Handler {

	private EmailActivity activity;
	
	EmailSendHandler(final EmailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 0:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.finish();
				break;
				
			case 1:
				// Each code 1 replaces the field with a new dialog, so later cases dismiss only
				// the newest one.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setTitle(activity.getString(R.string.email_promot_title));
				activity.progressDialog.setIcon(R.drawable.dialog_logo);
				activity.progressDialog.setMessage(activity.getString(R.string.email_promot_wait_str));
				activity.progressDialog.show();
				break;
				
			case 3:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				
				Toast.makeText(activity,
						activity.getString(R.string.send_success_str),
						Toast.LENGTH_SHORT).show();
				
				// A send that came from the camera finishes here without adding a history entry.
				if (activity.fromCamera) {
					activity.finish();
					return;
				}
				
				final EmailHistoryItem info = new EmailHistoryItem();
				info.time = DateUtil.getCurrentDate();
				if (activity.selectedEmail != null) {
					info.recipientName = activity.selectedEmail;
				}
				info.recipientAddress = activity.targetAddress;
				// An empty noteContent marks a picture mail (type "1", image path, picture title);
				// otherwise it is a text mail (type "0", the note's rowId, mail title).
				if (TextUtils.isEmpty(activity.noteContent)) {
					info.type = "1";
					info.picSavePath = activity.imagePath;
					info.title = activity.picTitleInput.getText().toString();
				} else {
					info.type = "0";
					info.contentId = activity.textNote.rowId;
					info.title = activity.mailTitleInput.getText().toString();
				}
				
				NoteApplication.getInstance().getEmailHistoryDao().insert(info);
				
				activity.finish();
				break;
				
			case 5:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				// The timer is cancelled and then cleared through EmailActivity.clearTimeoutTimer,
				// only when one exists.
				if (activity.timeoutTimer != null) {
					activity.timeoutTimer.cancel();
					EmailActivity.clearTimeoutTimer(activity);
				}
				Toast.makeText(activity,
						activity.getString(R.string.email_send_timeout_str),
						Toast.LENGTH_SHORT).show();
				break;
				
			case 4:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				if (activity.timeoutTimer != null) {
					activity.timeoutTimer.cancel();
					EmailActivity.clearTimeoutTimer(activity);
				}
				// Failure asks whether to try again: the OK button goes to EmailDismissListener,
				// cancel to CancelExitClickListener.
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.send_fail_str));
				builder.setMessage(activity.getString(R.string.email_send_again_str));
				builder.setIcon(R.drawable.dialog_logo);
				builder.setPositiveButton(activity.getResources().getString(R.string.ok_string), new EmailDismissListener(activity));
				builder.setNegativeButton(activity.getResources().getString(R.string.cancel_string), new CancelExitClickListener(activity));
				
				builder.create().show();
				break;
				
			case 6:
				// Copies historyList into the adapter's backing historyItems in place, then
				// notifies and clears the selection; a null historyList leaves the shown list
				// unchanged.
				if (activity.historyList != null) {
					activity.historyItems.clear();
					activity.historyItems.addAll(activity.historyList);
					activity.sendHistoryAdapter.notifyDataSetChanged();
					activity.sendHistoryAdapter.clearSelection();
				}
				break;
		}
	}
	
	
	
	
}

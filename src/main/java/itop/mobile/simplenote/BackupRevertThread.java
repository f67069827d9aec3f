/*
 * Background thread that restores the backup chosen in DataSecurityActivity and brackets the
 * blocking restore with two handler messages: first SHOW_PROGRESS with the wait title and text ids
 * in arg1 and arg2, then BACKUP_DONE with the success string id.
 */
package itop.mobile.simplenote;

import android.os.Message;

final class BackupRevertThread extends Thread {

	private DataSecurityRevertConfirmListener revertListener;
	
	BackupRevertThread(final DataSecurityRevertConfirmListener listener) {
		revertListener = listener;
	}
	
	@Override
	public final void run() {
		Message msg = revertListener.activity.handler.obtainMessage();
		msg.what = DataSecurityHandler.SHOW_PROGRESS;
		msg.arg1 = R.string.backup_revert_wait_title;
		msg.arg2 = R.string.backup_revert_wait_desc;
		revertListener.activity.handler.sendMessage(msg);
		// Runs on this thread; the done message is sent only after this returns without throwing.
		DataSecurityActivity.restoreBackup(revertListener.activity, revertListener.activity.selectedIndex);
		Message revertSuccessMessage = revertListener.activity.handler.obtainMessage();
		revertSuccessMessage.what = DataSecurityHandler.BACKUP_DONE;
		revertSuccessMessage.arg1 = R.string.backup_revert_success;
		revertListener.activity.handler.sendMessage(revertSuccessMessage);
	}
	
}

package itop.mobile.simplenote;

import android.os.Message;

import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.NoteXmlSync;

/**
 * @ClassName: BackupThread
 * @Description: 备份数据
 */
final class BackupThread extends Thread {
	
	private DataSecurityBackupConfirmListener holder;

	BackupThread(DataSecurityBackupConfirmListener holder) {
		this.holder = holder;
	}

	/**
	 * Posts a wait message, writes the backup on this thread, then posts success or failure. The
	 * save runs synchronously between the two messages.
	 */
	@Override
	public final void run() {
		Message msg = this.holder.activity.handler.obtainMessage();
		msg.what = DataSecurityHandler.SHOW_PROGRESS;
		msg.arg1 = R.string.backup_tips_wait_title;
		msg.arg2 = R.string.backup_tips_wait_desc;
		this.holder.activity.handler.sendMessage(msg);

		boolean saved = NoteXmlSync.saveTextNotes(false, DateUtil.getCurrentDate());

		Message resultMessage = this.holder.activity.handler.obtainMessage();
		resultMessage.what = DataSecurityHandler.BACKUP_DONE;
		resultMessage.arg1 = saved ? R.string.backup_tips_success : R.string.backup_tips_fail;
		this.holder.activity.handler.sendMessage(resultMessage);
	}

}

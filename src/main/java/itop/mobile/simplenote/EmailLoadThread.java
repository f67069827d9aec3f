/*
 * Reads every email history record on a background thread into the activity's historyList, then
 * posts message 6 to sendHandler.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.database.EmailHistoryDao;

/**
 * @ClassName: EmailLoadThread
 * @Description: 加载历史邮件
 */
final class EmailLoadThread extends Thread {
	
	private EmailActivity activity;
	
	EmailLoadThread(EmailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		EmailHistoryDao emailHistoryDao = NoteApplication.getInstance().getEmailHistoryDao();
		this.activity.historyList = emailHistoryDao.queryAll();

		// With no handler the list is still stored, but nothing is told it arrived.
		if (this.activity.sendHandler != null) {
			this.activity.sendHandler.sendEmptyMessage(6);
		}
	}

}

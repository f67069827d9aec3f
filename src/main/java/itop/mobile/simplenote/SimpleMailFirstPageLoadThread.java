/*
 * Loads the first page of mail on a worker thread. It reads 12 rows from the DAO at loadedCount,
 * and if none are stored it fetches from the mail API instead, copying any result into newMails.
 * It then advances loadedCount by 12 even when nothing came back and appends rows to loadedMails.
 * The handler receives message 0 when the result is empty and 2 otherwise.
 */
package itop.mobile.simplenote;

import java.util.ArrayList;
import java.util.List;

final class SimpleMailFirstPageLoadThread extends Thread {

	/**
	 * 内部窗口对象
	 */
	private SimpleMailActivity mailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	SimpleMailFirstPageLoadThread(SimpleMailActivity activity) {
		this.mailActivity = activity;
	}
	
	/**
	 * 执行加载邮件操作
	 */
	@Override
	public void run() {
		// 加锁进行邮件列表读取
		synchronized(SimpleMailActivity.class) {
			// The SimpleMailActivity class lock keeps this thread and the next-page loader from
			// changing loadedCount and the lists at the same time.
			if (mailActivity.loadedMails == null) {
				mailActivity.loadedMails = new ArrayList();
			}
			
			List mails = mailActivity.mailDao.loadPage(
					mailActivity.loadedCount, 12);	
			if (mails == null || mails.isEmpty()) {
				/*
				 * 加载失败，并向API请求下一页邮件
				 */
				mails = mailActivity.mailApi.fetchMails();
				if (mails != null && !mails.isEmpty()) {
					// 如果加载到新邮件，则接收
					if (mailActivity.newMails == null) {
						mailActivity.newMails = new ArrayList();
					}
					mailActivity.newMails.clear();
					mailActivity.newMails.addAll(mails);
				}
			}
			
			// 更新加载偏移量
			mailActivity.loadedCount += 12;
				
			// 根据加载数据和加载数量，更新滚动加载状态
			if (mails == null || mails.isEmpty()) {
				if (mailActivity.handler != null) {
					// 发送空邮件内容消息
					mailActivity.handler.sendEmptyMessage(0);
				}
			} else {
				// A full page of 12 keeps canLoadMore true, and fewer ends scroll loading.
				if (mails.size() < 12) {
					mailActivity.canLoadMore = false;
				} else {
					mailActivity.canLoadMore = true;
				}
				
				// 把加载到的记录添加到邮件缓存列表中
				mailActivity.loadedMails.addAll(mails);
				if (mailActivity.handler != null) {
					// 发送加载完成消息
					mailActivity.handler.sendEmptyMessage(2);
				}
			}
		}
	}

}

package itop.mobile.simplenote;

import java.util.ArrayList;
import java.util.List;

final class SimpleMailNextPageLoadThread extends Thread {

	/**
	 * 内部窗口对象
	 */
	private SimpleMailActivity mailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	SimpleMailNextPageLoadThread(SimpleMailActivity activity) {
		this.mailActivity = activity;
	}
	
	/**
	 * 执行加载邮件操作
	 */
	@Override
	public void run() {
		// 加锁进行邮件列表读取
		synchronized(SimpleMailActivity.class) {
			// requestMore sets the server page that follows the loadedCount rows already shown,
			// under the same lock as the first-page thread.
			mailActivity.mailApi.requestMore(mailActivity.loadedCount, 12);
			
			List mails = mailActivity.mailDao.loadPage(
					mailActivity.loadedCount, 12);	
			// An empty local page falls back to fetchOlderMails, whose mails replace newMails.
			if (mails == null || mails.isEmpty()) {
				/*
				 * 加载失败，并向API请求过去邮件
				 */
				mails = mailActivity.mailApi.fetchOlderMails();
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
				// Fewer than 12 stops further scroll loads. loadedMails must already exist,
				// created by the first-page thread.
				if (mails.size() < 12) {
					mailActivity.canLoadMore = false;
				} else {
					mailActivity.canLoadMore = true;
				}
				
				// 把加载到的记录添加到邮件缓存列表中
				mailActivity.loadedMails.addAll(mails);
				// Message 1 marks a next page, as opposed to 2 for the first.
				if (mailActivity.handler != null) {
					// 发送加载完成消息
					mailActivity.handler.sendEmptyMessage(1);
				}
			}
		}
	}

}

/*
 * Handles mail-load results on the UI thread. Codes 0, 1 and 2 each hide loadingView when it
 * exists. Message 1 then calls appendLoadedMails(true) and message 2 calls
 * appendLoadedMails(false), while 0 only hides the view.
 */
package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SimpleMailHandler extends Handler {

	/**
	 * 内部窗口对象
	 */
	private SimpleMailActivity mailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	SimpleMailHandler(SimpleMailActivity activity) {
		this.mailActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (mailActivity.loadingView != null) {
					mailActivity.loadingView.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (mailActivity.loadingView != null) {
					mailActivity.loadingView.setVisibility(View.GONE);
				}
				// 刷新邮件加载窗口
				mailActivity.appendLoadedMails(true);
				break;
			case 2:
				if (mailActivity.loadingView != null) {
					mailActivity.loadingView.setVisibility(View.GONE);
				}
				// 刷新邮件加载窗口
				mailActivity.appendLoadedMails(false);
				break;
		}
		super.handleMessage(msg);
	}

}

package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

/**
 * 个人信息事件处理器
 */
final class MineInfoHandler extends Handler {

	/**
	 * 内部窗口对象
	 */
	private MineInfoActivity mineInfoActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	MineInfoHandler(MineInfoActivity activity) {
		this.mineInfoActivity = activity;
	}
	
	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		// Message 1 shows the info, message 2 the user id. Other codes are dropped, and the base
		// handler is not called.
		switch (msg.what) {
			case 1:
				// 刷新个人信息窗口
				MineInfoActivity.showMineInfo(mineInfoActivity);
				break;
			case 2:
				mineInfoActivity.userIdItem.setContent(String.valueOf(msg.obj));
				break;
		}
	}

}

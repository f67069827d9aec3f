/*
 * On message 1, which IntelligentSearchLoadThread sends after its query, calls refreshDisplayList.
 * Other codes go only to the base handler.
 */
package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

final class IntelligentSearchHandler extends Handler {

	/**
	 * 内部窗口
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchHandler(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}
	
	/**
	 * 执行Handler消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// 刷新搜索结果
				IntelligentSearchActivity.refreshDisplayList(searchActivity);
				break;
		}
		super.handleMessage(msg);
	}

}

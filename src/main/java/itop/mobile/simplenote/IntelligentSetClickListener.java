/*
 * Opens IntelligentSetActivity from the search screen with a plain intent, leaving the search
 * screen unfinished beneath it.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

/**
 * 智能搜索配置点击监听器
 */
final class IntelligentSetClickListener implements View.OnClickListener {

	/**
	 * 搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSetClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 启动配置窗口
		Intent intent = new Intent(searchActivity, IntelligentSetActivity.class);
		searchActivity.startActivity(intent);
	}

}

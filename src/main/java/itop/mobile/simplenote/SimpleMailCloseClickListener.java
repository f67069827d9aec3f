/*
 * Closes SimpleMailActivity when its close button is tapped.
 */
package itop.mobile.simplenote;

import android.view.View;

final class SimpleMailCloseClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private SimpleMailActivity mailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	SimpleMailCloseClickListener(SimpleMailActivity activity) {
		this.mailActivity = activity;
	}
	
	/**
	 * 关闭窗口
	 */
	@Override
	public void onClick(View v) {
		mailActivity.finish();
	}

}

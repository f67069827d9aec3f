/*
 * Closes EmailBindActivity when its cancel button is tapped, without opening the email screen.
 */
package itop.mobile.simplenote;

import android.view.View;

final class EmailBindCancelClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private EmailBindActivity bindActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	EmailBindCancelClickListener(EmailBindActivity activity) {
		this.bindActivity = activity;
	}
	
	/**
	 * 关闭窗口
	 */
	@Override
	public void onClick(View v) {
		bindActivity.finish();
	}

}

/*
 * Click handler that finishes the SettingActivity it was built with, whichever view was tapped.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: SettingCloseClickListener
 * @Description: 关闭当前页面
 */
final class SettingCloseClickListener implements View.OnClickListener {
	
	private SettingActivity activity;
	
	SettingCloseClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// The screen underneath in the back stack is shown again.
		this.activity.finish();
	}
	
}

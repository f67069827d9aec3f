/*
 * Click handler that finishes the EmailActivity it was built with, whichever view was tapped.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: EmailCloseClickListener
 * @Description: 关闭当前页面
 */
final class EmailCloseClickListener implements View.OnClickListener {

	private EmailActivity activity;

	EmailCloseClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The screen underneath in the back stack is shown again.
		this.activity.finish();
	}

}

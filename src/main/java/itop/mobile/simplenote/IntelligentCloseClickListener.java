/*
 * Click handler that finishes the IntelligentDetailActivity it was built with, whichever view was
 * tapped.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: IntelligentCloseClickListener
 * @Description: 关闭当前页面
 */
final class IntelligentCloseClickListener implements View.OnClickListener {

	private IntelligentDetailActivity activity;

	IntelligentCloseClickListener(IntelligentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The screen underneath in the back stack is shown again.
		this.activity.finish();
	}

}

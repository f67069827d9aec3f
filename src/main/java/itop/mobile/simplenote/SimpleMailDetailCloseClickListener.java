/*
 * Close button on the mail detail page. A click finishes SimpleMailDetailActivity, which returns
 * the user to whatever activity lies beneath it in the back stack.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: SimpleMailDetailCloseClickListener
 * @Description: 关闭当前页面
 */
final class SimpleMailDetailCloseClickListener implements View.OnClickListener {

	private SimpleMailDetailActivity activity;

	SimpleMailDetailCloseClickListener(SimpleMailDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only finishes the mail detail page; nothing is saved or sent here.
	 */
	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}

}

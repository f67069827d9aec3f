/*
 * Makes the email screen's title act as a toggle. Each click calls EmailActivity.toggleHistoryMode
 * for the activity given at construction.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: EmailTitleClickListener
 * @Description: 标题点击事件，切换发送历史
 */
final class EmailTitleClickListener implements View.OnClickListener {

	private EmailActivity activity;

	EmailTitleClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Tapping the title only calls toggleHistoryMode on the owning activity.
	 */
	@Override
	public final void onClick(final View v) {
		EmailActivity.toggleHistoryMode(this.activity);
	}

}

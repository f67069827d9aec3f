package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: EmailButtonClickListener
 * @Description: 发送按钮点击事件
 */
final class EmailButtonClickListener implements View.OnClickListener {

	private EmailActivity activity;

	EmailButtonClickListener(EmailActivity activity) {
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

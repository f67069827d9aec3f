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
	 * The send button only calls loadNoteContent on the owning activity.
	 */
	@Override
	public final void onClick(final View v) {
		EmailActivity.loadNoteContent(this.activity);
	}

}

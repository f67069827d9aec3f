/*
 * On any click, lets the mail title input take focus, from touch as well; it does not request
 * focus itself.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: EmailFocusClickListener
 * @Description: 标题获得焦点点击事件
 */
final class EmailFocusClickListener implements View.OnClickListener {

	private EmailActivity activity;

	EmailFocusClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.mailTitleInput.setFocusable(true);
		// Touch mode has its own flag; without it a tap still could not focus the field.
		this.activity.mailTitleInput.setFocusableInTouchMode(true);
	}

}

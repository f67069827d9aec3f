package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: SimpleMailActionClickListener
 * @Description: 发送邮件
 */
final class SimpleMailActionClickListener implements View.OnClickListener {
	
	private SimpleMailDetailActivity activity;
	
	SimpleMailActionClickListener(SimpleMailDetailActivity activity){
		this.activity = activity;
	}

	/**
	 * Sending is done entirely by the static sendMail on the owning activity.
	 */
	@Override
	public final void onClick(final View v) {
		SimpleMailDetailActivity.sendMail(this.activity);
	}
}

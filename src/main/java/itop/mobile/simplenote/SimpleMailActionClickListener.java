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
	 * Storing is done entirely by storeMail on the owning activity.
	 */
	@Override
	public final void onClick(final View v) {
		this.activity.storeMail();
	}
}

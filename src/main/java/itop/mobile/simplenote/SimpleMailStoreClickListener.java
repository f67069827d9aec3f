/*
 * Store button on the mail detail page. Each click calls storeMail on SimpleMailDetailActivity,
 * and nothing here stops repeated taps from calling it again.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: SimpleMailStoreClickListener
 * @Description: 转存邮件
 */
final class SimpleMailStoreClickListener implements View.OnClickListener {
	
	private SimpleMailDetailActivity activity;
	
	SimpleMailStoreClickListener(SimpleMailDetailActivity activity){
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

/*
 * Maps the tapped share list index to an action on the mail detail activity: 0 Weibo
 * authorization, 1 sendEmail, 2 sendSms, 3 sendWeixin.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: SimpleMailShareDialogListener
 * @Description: 邮件分享
 */
final class SimpleMailShareDialogListener implements DialogInterface.OnClickListener {
	
	private SimpleMailDetailActivity activity;
	
	SimpleMailShareDialogListener(SimpleMailDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case 0:
				// Only this target starts with authorization; its result goes to
				// SimpleMailWeiboAuthListener.
				this.activity.weiboShareApi.authorize(
						this.activity,
						new SimpleMailWeiboAuthListener(this.activity));
				break;
			case 1:
				this.activity.sendEmail();
				break;
			case 2:
				this.activity.sendSms();
				break;
			case 3:
				this.activity.sendWeixin();
				break;
			// Any index above 3 does nothing.
			default:
				break;
		}
	}

}

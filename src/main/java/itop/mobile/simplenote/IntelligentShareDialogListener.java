/*
 * Maps the tapped share list index to an action on the detail activity: 0 starts Weibo
 * authorization, 1 shareByEmail, 2 shareBySms, 3 shareToWeixin.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: IntelligentShareDialogListener
 * @Description: 智能短信分享
 */
final class IntelligentShareDialogListener implements DialogInterface.OnClickListener {
	
	private IntelligentDetailActivity activity;
	
	IntelligentShareDialogListener(IntelligentDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case 0:
				// Only this target starts with authorization; its result goes to
				// IntelligentDetailWeiboAuthListener.
				this.activity.weiboAuth.authorize(
						this.activity,
						new IntelligentDetailWeiboAuthListener(this.activity));
				break;
			case 1:
				IntelligentDetailActivity.shareByEmail(this.activity);
				break;
			case 2:
				IntelligentDetailActivity.shareBySms(this.activity);
				break;
			case 3:
				IntelligentDetailActivity.shareToWeixin(this.activity);
				break;
			// Any index above 3, from a longer array, does nothing.
			default:
				break;
		}
	}

}

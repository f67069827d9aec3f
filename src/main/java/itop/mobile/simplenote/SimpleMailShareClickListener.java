/*
 * Opens a list dialog of share targets for the mail detail screen, with titles from
 * array_open_platform.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.view.View;

/**
 * @ClassName: SimpleMailShareClickListener
 * @Description: 邮件分享
 */
final class SimpleMailShareClickListener implements View.OnClickListener {

	private SimpleMailDetailActivity activity;
	
	SimpleMailShareClickListener(SimpleMailDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Item order in array_open_platform must match the cases in SimpleMailShareDialogListener:
		// 0 Weibo, 1 email, 2 SMS, 3 Weixin.
		new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.share_to_open_platform))
				.setItems(this.activity.getResources().getStringArray(R.array.array_open_platform), 
						new SimpleMailShareDialogListener(this.activity)).show();
	}

}

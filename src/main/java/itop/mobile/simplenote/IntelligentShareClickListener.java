/*
 * Opens a list dialog of share targets for the intelligent detail screen, with titles from
 * array_open_platform.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.view.View;

/**
 * @ClassName: IntelligentShareClickListener
 * @Description: 智能短信分享
 */
final class IntelligentShareClickListener implements View.OnClickListener {

	private IntelligentDetailActivity activity;

	IntelligentShareClickListener(IntelligentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Item order in array_open_platform must match the cases in
		// IntelligentShareDialogListener: 0 Weibo, 1 email, 2 SMS, 3 Weixin.
		new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.share_to_open_platform))
				.setItems(this.activity.getResources().getStringArray(R.array.array_open_platform), 
						new IntelligentShareDialogListener(this.activity)).show();
	}

}

/*
 * Closes the quick-send screen: any click on the bound view finishes the QuickSendSmsActivity
 * given at construction.
 */
package itop.mobile.simplenote;

import android.view.View;

final class QuickSendCancelListener implements View.OnClickListener {

	private QuickSendSmsActivity activity = null;
	
	QuickSendCancelListener(QuickSendSmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

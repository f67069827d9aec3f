/*
 * Click listener that closes the owning data-security activity by calling finish on it.
 */
package itop.mobile.simplenote;

import android.view.View;

final class DataSecurityFinishClickListener implements View.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityFinishClickListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

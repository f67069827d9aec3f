/*
 * Click handler that shows dialog 0 on the data-security activity when its view is tapped.
 */
package itop.mobile.simplenote;

import android.view.View;

final class DataSecurityShowDialogClickListener implements View.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityShowDialogClickListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}

}

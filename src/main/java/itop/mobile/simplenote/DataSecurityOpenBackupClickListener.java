/*
 * Click handler that opens SettingBackupActivity with an explicit intent that uses the
 * data-security activity as its context.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class DataSecurityOpenBackupClickListener implements View.OnClickListener {
	private DataSecurityActivity activity;
	
	DataSecurityOpenBackupClickListener(
			DataSecurityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingBackupActivity.class);
		activity.startActivity(intent);
	}
}

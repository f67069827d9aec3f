/*
 * Click handler that starts an email backup through createEmailBackup only when NetWorkMonitor
 * reports a network, and otherwise shows its network-unavailable notice instead.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.net.NetWorkMonitor;

final class DataSecurityNetCheckClickListener implements View.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityNetCheckClickListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (NetWorkMonitor.isNetworkAvailable(activity)) {
			DataSecurityActivity.createEmailBackup(activity);
		} else {
			NetWorkMonitor.showNetworkUnavailable(activity);
		}
	}

}

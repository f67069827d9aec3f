/*
 * Cancel handler for the update screen that sends the update_cancel action to SoftUpdateService
 * through startService and then finishes the activity.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

import itop.mobile.simplenote.softupdate.SoftUpdateService;

final class SoftUpdateCancelClickListener implements View.OnClickListener {
	private SoftUpdateActivity activity;

	SoftUpdateCancelClickListener(SoftUpdateActivity softUpdateActivity) {
		activity = softUpdateActivity;
	}

	public void onClick(View view) {
		Intent service = new Intent(activity, SoftUpdateService.class);
		service.setAction("update_cancel");
		activity.startService(service);
        
        activity.finish();
	}
}

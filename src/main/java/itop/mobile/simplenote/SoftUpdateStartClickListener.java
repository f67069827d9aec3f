/*
 * Start handler for the update screen. It sends the update_start action to SoftUpdateService,
 * saves the text notes through NoteXmlSync with the current date, and then finishes the activity.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.softupdate.SoftUpdateService;

final class SoftUpdateStartClickListener implements View.OnClickListener {
	private SoftUpdateActivity activity;

	SoftUpdateStartClickListener(SoftUpdateActivity softUpdateActivity) {
		activity = softUpdateActivity;
	}

	public void onClick(View view) {
		Intent service = new Intent(activity, SoftUpdateService.class);
		service.setAction("update_start");
		activity.startService(service);
		NoteXmlSync.saveTextNotes(false, DateUtil.getCurrentDate());
		activity.finish();
	}
}

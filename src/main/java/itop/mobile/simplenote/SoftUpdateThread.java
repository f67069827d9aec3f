/*
 * Background thread that asks the group whether a newer version exists, running that check on this
 * thread, and only if so starts SoftUpdateService with the application context.
 */
package itop.mobile.simplenote;

import android.content.Intent;

import itop.mobile.simplenote.softupdate.SoftUpdateService;

final class SoftUpdateThread extends Thread {

	private SimpleNoteActivityGroup activity;
	
	SoftUpdateThread(final SimpleNoteActivityGroup anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void run() {
		if (activity.hasNewVersion()) {
			activity.startService(new Intent(activity.getApplicationContext(), SoftUpdateService.class));
		}
	}
}

/*
 * Confirming the delete dialog removes the backup at the activity's current selectedIndex. It then
 * reloads the backup list so the screen no longer shows the deleted file.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityDeleteConfirmListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DataSecurityActivity.deleteBackup(activity, activity.selectedIndex);
		activity.loadBackupFiles();
	}

}

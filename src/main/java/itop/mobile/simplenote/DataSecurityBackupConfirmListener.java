/*
 * Confirming the backup dialog starts a fresh BackupThread off the UI thread. The thread is given
 * this listener, whose activity field is package-visible.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityBackupConfirmListener implements DialogInterface.OnClickListener {
	
	final DataSecurityActivity activity;
	
	DataSecurityBackupConfirmListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new BackupThread(this).start();
	}

}

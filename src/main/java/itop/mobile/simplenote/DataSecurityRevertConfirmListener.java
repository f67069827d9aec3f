/*
 * Confirming the revert dialog starts a fresh BackupRevertThread off the UI thread. The thread is
 * given this listener, whose activity field is package-visible.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityRevertConfirmListener implements DialogInterface.OnClickListener {
	
	final DataSecurityActivity activity;
	
	DataSecurityRevertConfirmListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new BackupRevertThread(this).start();
	}

}

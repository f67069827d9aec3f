package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityRestoreClickListener implements DialogInterface.OnClickListener {
	
	final DataSecurityActivity activity;
	
	DataSecurityRestoreClickListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		new BackupThread(this).start();
	}

}

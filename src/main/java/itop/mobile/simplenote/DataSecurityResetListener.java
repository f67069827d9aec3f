package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityResetListener implements DialogInterface.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityResetListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		DataSecurityActivity.deleteBackup(activity, activity.selectedIndex);
		activity.loadBackupFiles();
	}

}

/*
 * Dialog list handler that maps option index 0 to dialog 2 and index 1 to dialog 3 on the
 * activity; any other index does nothing.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityOptionClickListener implements DialogInterface.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityOptionClickListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.showDialog(2);
			break;
		case 1:
			activity.showDialog(3);
			break;
		}
	}

}

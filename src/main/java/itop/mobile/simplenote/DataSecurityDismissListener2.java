package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DataSecurityDismissListener2 implements DialogInterface.OnClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityDismissListener2(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}

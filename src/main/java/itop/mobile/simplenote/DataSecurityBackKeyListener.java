/*
 * Dialog key listener that returns true only for KEYCODE_BACK, so the back key is consumed and
 * cannot close the dialog, while every other key passes through.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DataSecurityBackKeyListener implements DialogInterface.OnKeyListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityBackKeyListener(DataSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
		}
		return flag;
	}

}

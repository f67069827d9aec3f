/*
 * Dialog key listener that returns true only for KEYCODE_BACK, so the back key cannot dismiss the
 * dialog; all other keys return false.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class IntelligentSetBackKeyListener implements DialogInterface.OnKeyListener {
	
	private IntelligentSetActivity activity;
	
	IntelligentSetBackKeyListener(IntelligentSetActivity act) {
		this.activity = act;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
		}
		return flag;
	}

}

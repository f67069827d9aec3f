/*
 * Dialog button handler that only dismisses the dialog it is attached to; the stored activity is
 * never used.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class OverTurnOnDismissListener implements DialogInterface.OnClickListener {
	
	private OverTurnOnAppActivity activity;
	
	OverTurnOnDismissListener(OverTurnOnAppActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

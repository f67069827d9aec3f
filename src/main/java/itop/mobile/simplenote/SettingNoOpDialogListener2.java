package itop.mobile.simplenote;

import android.content.DialogInterface;

final class SettingNoOpDialogListener2 implements DialogInterface.OnClickListener {
	
	private SettingOverTurnActivity activity = null;
	
	SettingNoOpDialogListener2(SettingOverTurnActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores every click. The dialog closes without changing anything.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

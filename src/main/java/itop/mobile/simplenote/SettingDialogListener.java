package itop.mobile.simplenote;

import android.content.DialogInterface;

final class SettingDialogListener implements DialogInterface.OnClickListener {
	
	private SettingOverTurnActivity activity = null;
	
	SettingDialogListener(SettingOverTurnActivity activity) {
		this.activity = activity;
	}

	/**
	 * The chosen index is passed through unchanged, with a fixed first argument of 1.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingOverTurnActivity.saveFlippingSetting(activity, SettingOverTurnActivity.DIALOG_ACCURACY_CHOICE_ID, which);
	}

}

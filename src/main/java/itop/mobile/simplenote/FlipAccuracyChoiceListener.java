/*
 * Saves the flip accuracy chosen in the settings dialog. The tapped index goes to
 * SettingOverTurnActivity.saveFlippingSetting with the accuracy dialog id, which selects the
 * setting to change.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class FlipAccuracyChoiceListener implements DialogInterface.OnClickListener {
	
	private SettingOverTurnActivity activity = null;
	
	FlipAccuracyChoiceListener(SettingOverTurnActivity activity) {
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

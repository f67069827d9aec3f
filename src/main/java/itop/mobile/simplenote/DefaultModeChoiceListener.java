/*
 * Saves the default mode picked in the settings dialog. The tapped item's index goes to
 * SettingActivity.saveDialogSetting, tagged with the default-mode dialog id, so that shared save
 * method can tell which setting changed.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: DefaultModeChoiceListener
 * @Description: 保存设置
 */
final class DefaultModeChoiceListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;
	
	DefaultModeChoiceListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * Passes the chosen index to saveDialogSetting with the fixed selector 4; the font size dialog uses 3.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SettingActivity.saveDialogSetting(this.activity, SettingActivity.DIALOG_DEFMODE_CHOICE_ID, which);
	}

}

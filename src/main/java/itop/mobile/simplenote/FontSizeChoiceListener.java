/*
 * Saves the font size chosen in the settings dialog. The selected item's index passes unchanged to
 * SettingActivity.saveDialogSetting, which also serves the default mode dialog and tells the two
 * apart by dialog id.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: FontSizeChoiceListener
 * @Description: 字体大小选择点击事件
 */
final class FontSizeChoiceListener implements DialogInterface.OnClickListener {
	
	private SettingActivity activity;
	
	FontSizeChoiceListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * Uses selector 3 for saveDialogSetting; DefaultModeChoiceListener uses 4 with the same index
	 * argument.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        SettingActivity.saveDialogSetting(this.activity, SettingActivity.DIALOG_FONTSIZE_CHOICE_ID, which);
	}

}

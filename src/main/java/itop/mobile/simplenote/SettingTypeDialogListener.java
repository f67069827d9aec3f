package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: SettingTypeDialogListener
 * @Description: 用户类型选择按钮点击事件
 */
final class SettingTypeDialogListener implements DialogInterface.OnClickListener {
	
	private SettingActivity activity;
	
	SettingTypeDialogListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * Uses selector 3 for saveDialogSetting; SettingChoiceDialogListener uses 4 with the same index
	 * argument.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        SettingActivity.saveDialogSetting(this.activity, SettingActivity.DIALOG_FONTSIZE_CHOICE_ID, which);
	}

}

/*
 * Dialog button handler that does nothing, whatever button index is passed.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: SettingNoOpDialogListener
 * @Description: 空实现
 */
final class SettingNoOpDialogListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;
	
	SettingNoOpDialogListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * On an AlertDialog button the dialog still closes, since those buttons dismiss by default.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}

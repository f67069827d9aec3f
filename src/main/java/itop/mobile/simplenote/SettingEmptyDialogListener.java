/*
 * Dialog button handler that does nothing, whatever button index is passed.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: SettingEmptyDialogListener
 * @Description: 空实现
 */
final class SettingEmptyDialogListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;
	
	SettingEmptyDialogListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * On an AlertDialog button the dialog still closes, since those buttons dismiss by default.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}

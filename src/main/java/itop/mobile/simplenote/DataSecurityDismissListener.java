/*
 * Dialog button handler that dismisses the dialog it is attached to, whatever button index is
 * passed in which.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: DataSecurityDismissListener
 * @Description: 关闭对话框
 */
final class DataSecurityDismissListener implements DialogInterface.OnClickListener {

	private DataSecurityActivity activity;
	
	DataSecurityDismissListener(DataSecurityActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only the dialog closes; no activity state is changed.
		dialog.dismiss();
	}

}

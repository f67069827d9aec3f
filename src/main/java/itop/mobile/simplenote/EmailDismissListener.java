/*
 * Dialog button handler for the email screen that dismisses the dialog it is attached to, for any
 * button index.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: EmailDismissListener
 * @Description: 关闭对话框
 */
final class EmailDismissListener implements DialogInterface.OnClickListener {

	private EmailActivity activity;
	
	EmailDismissListener(EmailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only the dialog closes; the email screen stays as it was.
		dialog.dismiss();
	}

}

/*
 * On the dialog's confirm button, it reads the address typed into UserPcEmailView, remembers it as
 * the default email, and sends the backup archive at zipPath to that address.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

import itop.mobile.simplenote.view.UserPcEmailView;

/**
 * 发送加密的备份压缩包到输入的邮箱
 */
final class DataSecuritySendEmailClickListener implements DialogInterface.OnClickListener {

	private DataSecurityActivity activity;
	private UserPcEmailView emailView;
	private String zipPath;

	DataSecuritySendEmailClickListener(DataSecurityActivity act, UserPcEmailView view, String path) {
		this.activity = act;
		this.emailView = view;
		this.zipPath = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String email = emailView.getEmail();
		// Only the remembered default is trimmed; sendBackupEmail receives the address exactly as
		// typed, surrounding spaces included.
		DataSecurityActivity.saveDefaultEmail(email.trim());
		DataSecurityActivity.sendBackupEmail(activity, email, zipPath);
	}

}

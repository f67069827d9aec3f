/*
 * Handles the OK button of the add-shortcut dialog. It builds one launcher intent for
 * SimpleNoteActivityGroup and hands it to whichever shortcut mechanism the running Android version
 * supports.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Adds the launcher shortcut, sets the shortcut flag so the dialog is not shown again, then
 * finishes.
 */
final class ShortcutOkListener implements DialogInterface.OnClickListener {

	private SimpleNoteActivityGroup activity;

	ShortcutOkListener(final SimpleNoteActivityGroup anActivity) {
		activity = anActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut start the app the same way the
		// home-screen icon does.
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, SimpleNoteActivityGroup.class);
		String name = activity.getString(R.string.app_name);
		// From API 26 on, pinned shortcuts go through ShortcutManager; the install broadcast is
		// used only on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The fixed id "simplenote" identifies this pinned shortcut, so a repeated request
			// refers to the same shortcut.
			ShortcutInfo info = new ShortcutInfo.Builder(activity, "simplenote").setShortLabel(name)
					.setIcon(Icon.createWithResource(activity, R.drawable.app_icon)).setIntent(launch).build();
			// No callback intent is passed, so the app gets no notice of whether the launcher
			// accepted the request.
			activity.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
		} else {
			Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.app_icon));
			add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			activity.sendBroadcast(add);
		}
		// The flag is set whichever path ran, and neither path reports success back here.
		SimpleNoteActivityGroup.enableShortcutFlag();
		activity.finish();
	}
}

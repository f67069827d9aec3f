/*
 * Runs after a successful share: it shows a success toast, then tries to launch the installed app
 * with the hard-coded package name by resolving one of its ACTION_MAIN activities. If that package
 * is not installed, the hard-coded http URL is opened with ACTION_VIEW instead. Because it shows a
 * Toast, run() has to execute on a thread with a Looper, normally the main thread.
 */
package itop.mobile.simplenote;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

final class WeiboShareRunnable implements Runnable {
	
	private TextNoteDetailActivity activity = null;
	
	WeiboShareRunnable(TextNoteDetailActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.send_success_str), Toast.LENGTH_LONG).show();
		
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which sends
			// control to the fallback in the catch block.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.sina.weibo",0);// 获取包的信息

			Intent intent = new Intent(Intent.ACTION_MAIN, null);// 设置action

			// Restricting the intent to the package limits the query below to that package's
			// activities.
			intent.setPackage(packageInfo.packageName);// 设置包名

			// Takes the first ACTION_MAIN activity the package exposes, if any; resolve order decides
			// which one starts.
			List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0);
			ResolveInfo resolveInfo = apps.isEmpty() ? null : apps.iterator().next();// 获取进入的类名

			// When the package has no ACTION_MAIN activity, nothing is launched and the fallback
			// does not run either.
			if (resolveInfo != null) {
				String packageName = resolveInfo.activityInfo.packageName;

				String className = resolveInfo.activityInfo.name;
				// 需要进入的类名
				// 包名
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);// 设置第一个启动的action

				ComponentName component = new ComponentName(
						packageName, className);

				// NEW_TASK starts the other app in a task of its own rather than on top of this
				// activity's task.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				launchIntent.setComponent(component);

				activity.startActivity(launchIntent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Fallback for a missing package: the URL is handed to whatever activity handles
			// ACTION_VIEW for it.
			Intent weiboIntent = new Intent();
			weiboIntent.setAction(Intent.ACTION_VIEW);
			weiboIntent.setData(Uri.parse("http://weibo.com/"));
			activity.startActivity(weiboIntent);

			e.printStackTrace();
		}
    }
}

/*
 * Shows the send-success toast, then tries to open the Weibo client. It looks up the
 * com.sina.weibo package, lists its ACTION_MAIN activities and starts the first in a new task. If
 * that package is not installed, weibo.com is opened with ACTION_VIEW instead.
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

/**
 * 提示发送成功并打开新浪微博客户端，未安装时打开微博网页
 */
final class IntelligentWeiboRunnable implements Runnable {
	
	private IntelligentDetailActivity activity;
	
	IntelligentWeiboRunnable(IntelligentDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Reports success, then launches the first ACTION_MAIN activity that the Weibo package
	 * resolves to, if it has one.
	 */
	@Override
	public final void run() {
		Toast.makeText(this.activity, this.activity.getString(R.string.send_success_str), Toast.LENGTH_LONG).show();
		
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which sends
			// control to the web fallback.
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					"com.sina.weibo", 0);

			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(info.packageName);
			List<ResolveInfo> resolveinfoList = activity.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);

			// An installed package with no ACTION_MAIN activity gives an empty list, so nothing
			// launches and the fallback does not run either.
			ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				String packagename = resolveinfo.activityInfo.packageName;
				String className = resolveinfo.activityInfo.name;

				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(packagename, className);

				// FLAG_ACTIVITY_NEW_TASK starts the client in its own task.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.setComponent(cn);
				activity.startActivity(launchIntent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Runs only when the lookup failed, so the toast has already been shown.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("http://weibo.com/");
			intent.setData(uri);

			activity.startActivity(intent);
			e.printStackTrace();
		}
	}

}

/*
 * After a successful send, it shows a success toast and opens Weibo. It looks up the Weibo client
 * package and launches the first activity in it that answers ACTION_MAIN, as a new task. When the
 * package is not installed, it opens the Weibo website in a browser instead.
 */
package itop.mobile.simplenote;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.Iterator;

final class SendSuccessWeiboRunnable implements Runnable {

    private TextNoteActivity activity;

    SendSuccessWeiboRunnable(TextNoteActivity textNoteActivity) {
        this.activity = textNoteActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.activity.getString(R.string.send_success_str), Toast.LENGTH_LONG).show();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is what selects the browser branch.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(packageInfo.packageName);
            Iterator it = activity.getPackageManager().queryIntentActivities(intent, 0).iterator();
            // Only the first match is used; if the package has no ACTION_MAIN activity, nothing is
            // launched and the browser fallback does not run.
            ResolveInfo resolveInfo = it.hasNext() ? (ResolveInfo) it.next() : null;
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(packageName, className);
                // FLAG_ACTIVITY_NEW_TASK starts the client in its own task, apart from this app's
                // back stack.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setComponent(cn);
                activity.startActivity(launchIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Weibo client not installed: open the website instead
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("http://weibo.com/"));
            activity.startActivity(webIntent);
            e.printStackTrace();
        }
    }

}

/*
 * Shows a success toast, then opens the installed app with the package name given in the code by
 * starting the first activity in it that answers ACTION_MAIN. If the package is not installed,
 * getPackageInfo throws and a browser view of the fixed web address opens instead.
 */
package itop.mobile.simplenote;

import java.util.List;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * 分享事件后的提示运行
 *
 */
final class IntelligentSearchShareRunnable implements Runnable {
    private IntelligentSearchActivity activity;
    
    IntelligentSearchShareRunnable(IntelligentSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.send_success_str),
                Toast.LENGTH_LONG).show();                                
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which moves
            // control to the catch block; an empty activity list just skips the launch.
            PackageInfo info = activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            // ACTION_MAIN limited to that installed package finds its entry activities; the first
            // one returned, if any, is started.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(info.packageName);
            List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();          
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent i = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(packageName, className);
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on this
                // activity's stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(cn);
                activity.startActivity(i);
                
            }                            
        }catch(PackageManager.NameNotFoundException e) {
            Intent intent = new Intent();  
            intent.setAction(Intent.ACTION_VIEW);  
            // An ACTION_VIEW intent with an http URI lets the system choose a browser for the
            // fixed address.
            intent.setData(Uri.parse("http://weibo.com/"));
            activity.startActivity(intent);
            e.printStackTrace();
        }                    
    }
}

/*
 * Deletes the downloaded update package once the system reports that this app's own package was
 * installed. It reads the path from the SoftUpdateService that registered it, so a broadcast for
 * another package, or an empty path, leaves the file untouched.
 */
package itop.mobile.simplenote.softupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * 监听系统ACTION_PACKAGE_ADDED广播，安装成功后删除软件更新包。
 */
final class ApkCleanupReceiver extends BroadcastReceiver {

	private SoftUpdateService service;
	
	ApkCleanupReceiver (SoftUpdateService s) {
		
		service = s;
	}
		
	@Override
  public final void onReceive (Context context, Intent intent) {
		
		if (null != intent && Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase (intent.getAction ( ) ) && ! TextUtils.isEmpty (service.apkPath)
				&& context.getPackageName ( ).equals (intent.getData ( ).getSchemeSpecificPart ( ) ) ) {
			String path = service.apkPath; 
			//如果程序被覆盖则删除更新APK
			if (! TextUtils.isEmpty (path) ) {
				File file = new File (path);
				if (file.exists ( ) ) {
					file.delete ( );
				}
			}
		}
	}
}

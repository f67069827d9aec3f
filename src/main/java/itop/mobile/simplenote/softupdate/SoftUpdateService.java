/*
 * Android service that checks for and downloads app updates. A plain start runs a version check on
 * a new thread, then either opens SoftUpdateActivity with the update tip or shows a no-update
 * toast. The update_start action downloads the URL stored by that check, download_dialog_apk looks
 * up and downloads a named package directly, and update_cancel stops the service. Downloads run in
 * DownloadTask, progress reaches the notification through UpdateHandler, and ApkCleanupReceiver
 * deletes the file after installation. These helpers read this class's package-private fields
 * directly.
 */
package itop.mobile.simplenote.softupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.SoftUpdateActivity;
import itop.mobile.simplenote.net.NetWorkMonitor;

/**
 * APK下载更新服务。
 */
public class SoftUpdateService extends Service {

	private int versionCode = 0;				// 当前App版本号
	/**
	 * Set by DownloadTask when writing begins; read by UpdateHandler and ApkCleanupReceiver.
	 */
	String apkPath = null;						// APK下载后的本地路径	
	String fileExtension = null;				// 软件更新包的文件扩展名，主要为了生成存储文件使用。
	private String updateUrl = null;			// 软件更新包的下载地址
	private String updateMessage = null;		// 软件更新提示内容
	private UpdateChecker updateChecker = null;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * A Handler built with no looper argument binds to the constructing thread, the main thread
	 * for a service. That is why worker threads can post toast and notification work through it.
	 */
	Handler handler = new UpdateHandler (this);
	private BroadcastReceiver packageReceiver = new ApkCleanupReceiver (this);	
	
	public SoftUpdateService ( ) {
		
		super ( );
	}
	
	/**
	 * 启动APK文件下载。
	 * 
	 * @param url 软件更新包的下载地址。
	 */
	private void startDownload ( String url ) {
		
		if (TextUtils.isEmpty (url) ) {
			return;
		}
		// The extension is everything after the last dot, lowercased, so ".../app-1.2.APK" gives
		// "apk". With no dot, lastIndexOf returns -1 and the whole URL becomes the extension.
		fileExtension = url.substring (url.lastIndexOf (".") + 1, url.length ( ) ).toLowerCase ( );
		DownloadTask task = new DownloadTask (this, url);
		// The download runs on its own thread, so onStart returns at once.
		new Thread (task).start ( );
	}

	@Override
	public IBinder onBind (Intent intent) {

		return null;
	}
	
	@Override
	public void onCreate ( ) {
	
		super.onCreate ( );
		if (null != packageReceiver) {
			//监听系统ACTION_PACKAGE_ADDED广播，安装成功后删除软件更新包。
			IntentFilter filter = new IntentFilter (Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme ("package");
			// The package data scheme is needed for ACTION_PACKAGE_ADDED broadcasts, which carry
			// package: URIs, to match this filter. The receiver is unregistered in onDestroy.
			registerReceiver (packageReceiver, filter);
		}
		PackageInfo info = null;
		try {
			info = getPackageManager ( ).getPackageInfo (getPackageName ( ), 0);
			if (null != info) {
				// versionCode stays 0 if the lookup fails, so any positive server version would
				// count as newer.
				versionCode = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 无法找到指定的App，通常不会发生。
			e.printStackTrace ( );
		}
		notificationManager = (NotificationManager)getSystemService (Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy ( ) {
		
		super.onDestroy ( );
		if (null != packageReceiver) { 
			unregisterReceiver (packageReceiver);
			packageReceiver = null;
		}
	}
	
	@Override
	public void onStart (Intent intent, int startId) {
		
		super.onStart (intent, startId);
		if (null == intent) {
			return;
		}
		// Unlike the plain start, this lookup runs directly in onStart. The download starts only
		// if the server answers for the same package name, compared ignoring case.
		if ("download_dialog_apk".equalsIgnoreCase (intent.getAction ( ) )) {
			
			String packageName = intent.getStringExtra ("download_apk_packname");
			if (NetWorkMonitor.isNetworkAvailable (this) ) {
				if (null == updateChecker) {
					updateChecker = new UpdateChecker ("http://203.0.113.10:8080/update.php?");
				}
				if (null != updateChecker) {
					SoftUpdateInfo update = updateChecker.getUpdateInfo (packageName);
					if (null != update && packageName.equalsIgnoreCase (update.packageName)) {
						startDownload (update.downloadUrl);
					}
				}
			}
			return;
		}		
		if ("update_start".equalsIgnoreCase (intent.getAction ( ) )) {
			
			// updateUrl is filled only by a successful plain check in this service instance.
			// Without one, startDownload returns on the empty URL.
			startDownload (updateUrl);
			return;
		}
		if ("update_cancel".equalsIgnoreCase (intent.getAction ( ) )) {
		
			stopSelf ( );
			return;
		}
		if (NetWorkMonitor.isNetworkAvailable (this) ) {
			// 检查要联网，在新线程中进行；提示框回到主线程显示
			new Thread ( ) {
				@Override
				public void run ( ) {
					if (null == updateChecker) {			
						updateChecker = new UpdateChecker ("http://203.0.113.10:8080/update.php?");
					}
					boolean result = false;
					SoftUpdateInfo update = null;
					if (null != updateChecker) {			
						update = updateChecker.getUpdateInfo (getPackageName ( ));				
						// The server's version code is a string parsed as an int, and newer means
						// strictly greater: "12" beats an installed 11.
						if (null != update && TextUtils.equals (update.packageName, getPackageName ( ) ) && Integer.parseInt (update.versionCode) > versionCode) {
							updateUrl = update.downloadUrl;
							updateMessage = update.updateTip;
							result = true;
						}
					}			
					if (result) { 			
						Intent i = new Intent (SoftUpdateService.this, SoftUpdateActivity.class);
						i.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra ("updateTip", updateMessage);
						startActivity (i);
					}
					else { // 执行升级检查时，如果没有最新版本则弹出提示框
						// Posted to the handler so the toast is created on the main thread rather
						// than this worker thread.
						handler.post (new Runnable ( ) {
							@Override
							public void run ( ) {
								Toast toast = Toast.makeText (SoftUpdateService.this, getString (R.string.updata_no_newversion), Toast.LENGTH_LONG);
								toast.setGravity (Gravity.CENTER, 0, 0);
								toast.show ( );				
							}
						});
					}
				}
			}.start ( );
		}
	}	
}

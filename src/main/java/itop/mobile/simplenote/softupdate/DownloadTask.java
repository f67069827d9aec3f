/*
 * Runs on a worker thread started by SoftUpdateService and fetches the update package into
 * FileHelper.apksDir under a fixed temporary name. If the file already on disk has the same length
 * as the server's Content-Length, it is treated as complete and handed to the installer. Otherwise
 * it is downloaded again while progress messages go to the service's handler, which owns the
 * notification. Any exception is printed and the run ends.
 */
package itop.mobile.simplenote.softupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新包下载任务。
 */
final class DownloadTask implements Runnable {

	private SoftUpdateService service;
	private final String apkUrl;

	DownloadTask (SoftUpdateService s, String url) {
		
		service = s;
		apkUrl = url;
	}		
		
	@Override
  public final void run ( ) {
		
		try {			
			// An empty or non-network URL ends the task before any connection is made.
			if (TextUtils.isEmpty (apkUrl) ||! URLUtil.isNetworkUrl (apkUrl) ) {
				return;
			}
				try {
					URL url = new URL (apkUrl);
					URLConnection conn = url.openConnection ( );			
					conn.connect ( );
					int apkLen = conn.getContentLength ( );
					InputStream is = conn.getInputStream ( );			
					if (null != is) {
						String sdCardPath = FileHelper.apksDir;
						File sdCardDir = new File (sdCardPath);
						if (! sdCardDir.exists ( ) ) {
							sdCardDir.mkdirs ( );
						}
						// The name uses the extension the service parsed from the URL, so every
						// download writes to the same file.
						String defApkPathName = sdCardPath + "/" + "simplenote_temp" + "." + service.fileExtension;
						FileOutputStream fos = null;
						File defapkFile = new File (defApkPathName);
						if (defapkFile.length ( ) != apkLen) {
							// 静默下载：下载多少相应通知栏显示状态
							service.handler.sendEmptyMessage (2);
							service.apkPath = defApkPathName;
							fos = new FileOutputStream (service.apkPath);
							long downloadSize = 0;                    //已经下载的大小                    
							byte [] buf = new byte [4096];
							int ch = 0;
							int showPercent = 0;//百分比
							while ((ch = is.read (buf)) > 0 ) {
								fos.write (buf, 0, ch);
								downloadSize += ch;
								int currentPercent = (int)(downloadSize * 100 / apkLen);                        
								// Progress is sent in steps of 2. The first chunk sends 2, and
								// after that a message goes out only when the real percentage is
								// at least 2 above the last one sent: at 7% after 4 was sent,
								// showPercent becomes 6. The handler's completion branch runs once
								// showPercent reaches 100.
								if (showPercent == 0 || (currentPercent - 2) >= showPercent) {
									showPercent += 2;
                                    Message message = service.handler.obtainMessage ( );
                                    message.what = 1;
                                    message.arg1 = showPercent;
                                    service.handler.sendMessage (message);
                                }
                            }
						} else if (defapkFile.length ( ) > 0) {
							Intent installIntent = new Intent ( );                
							installIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
							installIntent.setAction (Intent.ACTION_VIEW);
							String aimType = FileHelper.getMimeType (defapkFile);
				    		if (TextUtils.isEmpty (aimType) ) {
								installIntent.setData (Uri.fromFile (defapkFile));
							}
				    		else {
				    			installIntent.setDataAndType (Uri.fromFile (defapkFile), aimType);
				    		}                
				            service.startActivity (installIntent);
							service.stopSelf ( );
						}
						is.close ( );
						if (null != fos) {
							fos.close ( );
							fos = null;
						}
					}
				} catch (MalformedURLException e) {					
					e.printStackTrace ( );
				} catch (IOException e) {					
					e.printStackTrace ( );
				}
		} catch (Exception e) {			
			e.printStackTrace ( );
		}
	}
}

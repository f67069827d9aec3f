/*
 * Runs on the service's main-thread handler and drives the download notification from
 * DownloadTask's messages. Message 2 builds a fresh ongoing notification with a progress bar.
 * Message 1 updates percent and time, or at 100 turns it into an auto-cancelling install
 * notification and stops the service. Message 0 removes it. All three use notification id 0, so
 * each notify replaces the previous one. Message 1 relies on message 2 having already created
 * service.notification.
 */
package itop.mobile.simplenote.softupdate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.util.DateUtil;

import java.io.File;
import java.util.Date;

/**
 * 更新进度条
 */
final class UpdateHandler extends Handler {

	private SoftUpdateService service;
	
	UpdateHandler (SoftUpdateService s) {
		
		service = s;
	}
		
	@Override
  public final void handleMessage (Message message) {
		
		switch (message.what) {
		case 0:
			service.notificationManager.cancel (0);
			break;
			
		case 1:
			int percent = message.arg1;
			// Below 100, only the remote view's progress text, bar and clock change; the same
			// notification object is re-posted after the if-else.
			if (percent < 100) {
				service.notification.contentView.setTextViewText (R.id.download_progress_tv_id, percent + "%");
				service.notification.contentView.setProgressBar (R.id.download_progress_bar_id, 100, percent, false);
				service.notification.contentView.setTextViewText (R.id.download_time_tv_id, DateUtil.format (new Date ( ), "HH:mm"));
			}
			else {
				//下载完毕后变换通知形式
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.defaults = Notification.DEFAULT_SOUND;
                Uri uri = Uri.fromFile (new File (service.apkPath));
                Intent intent = new Intent (Intent.ACTION_VIEW);
                intent.setDataAndType (uri, "application/vnd.android.package-archive");
                PendingIntent pendingIntent = PendingIntent.getActivity (service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);                
                service.notification.setLatestEventInfo (service, service.getString (R.string.app_name), service.getString (R.string.finish_install_str), pendingIntent );                    
                service.stopSelf ( );
			}
			//刷新通知栏参数
			service.notificationManager.notify (0, service.notification);
			break;
			
		case 2:
			String title = service.getString (R.string.app_name);
			service.notification = new Notification ( );
			//设置手机上notification的状态
			service.notification.flags = Notification.FLAG_ONGOING_EVENT;
			service.notification.icon = R.drawable.top_download_icon;				
			service.notification.tickerText = service.getString (R.string.start_download_str);
			service.notification.when = System.currentTimeMillis ( );
			RemoteViews notifacationView = new RemoteViews (service.getPackageName ( ), R.layout.download_notifi_layout);
			notifacationView.setProgressBar (R.id.download_progress_bar_id, 100, 0, false);
			notifacationView.setTextViewText (R.id.download_progress_tv_id, "0%");				
            notifacationView.setTextViewText (R.id.download_software_name_id, title);
            notifacationView.setTextViewText (R.id.download_time_tv_id, DateUtil.format (new Date ( ), "HH:mm"));
			service.notification.contentView = notifacationView;
			//点击通知，执行的动作
            PendingIntent pendingintent = PendingIntent.getActivity (service, 0, new Intent ( ), PendingIntent.FLAG_UPDATE_CURRENT);                
            service.notification.contentIntent = pendingintent;
            //第一参数是发出通知的id，后面是一个通知对象。
            service.notificationManager.notify (0, service.notification);
			break;
			
		default:
			break;
		}
	}
}

/*
 * On a background thread, collects device details and calls getAccountInfo. It sends the Wi-Fi
 * MAC, device id, phone number, model, subscriber id and app version. If a key comes back,
 * bindMailKey links it to the mail's id.
 */
package itop.mobile.simplenote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;

/**
 * @ClassName: SimpleMailInfoThread
 * @Description: 获取个人信息
 */
final class SimpleMailInfoThread extends Thread {
	
	private SimpleMailDetailActivity activity;
	
	private MailInfo mail;

	SimpleMailInfoThread(SimpleMailDetailActivity activity) {
		this.activity = activity;
		this.mail = activity.currentMail;
	}

	/**
	 * Collects device and app details and binds the returned key to the mail shown when the thread
	 * was made. Nothing is fetched without a positive user id.
	 */
	@Override
	public final void run() {
		// The API is made lazily and stored on the activity, so later calls reuse it.
		if (this.activity.mailApi == null) {
			this.activity.mailApi = NoteApplication.getInstance().getServerApi();
		}
		
		Integer uid = NoteApplication.getInstance().getAccountId();
		if (uid != null && uid > 0) {
			String macAddr = NetWorkMonitor.getWifiMacAddress(this.activity);
			String imei = NetWorkMonitor.getDeviceId(this.activity);
			String selfMobile = NetWorkMonitor.getPhoneNumber(this.activity);

			String mobileType = Build.MODEL;
			String imsi = SubscriberIdUtil.getSubscriberId(this.activity);
			
			// Stays null if the lookup fails and is passed on as null.
			String softVersion = null;
			try {
				PackageInfo pi = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
				if (pi != null) {
					// Built as versionName/versionCode, for example "2.1/15".
					softVersion = pi.versionName + "/" + pi.versionCode;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			UserInfo userInfo = this.activity.mailApi.getAccountInfo(uid, selfMobile, macAddr, imei, mobileType, softVersion, imsi, "0");
			// A null reply or an empty key skips the bind without any error shown.
			if (userInfo != null && !TextUtils.isEmpty(userInfo.key)) {
				this.activity.mailApi.bindMailKey(uid, this.mail.mailId, userInfo.key);
			}
		}
	}
}

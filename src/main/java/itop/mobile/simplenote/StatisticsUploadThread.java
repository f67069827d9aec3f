/*
 * Background thread that reports usage counters to the server and zeroes them after a report. It
 * reads UsageStats from NoteApplication, treating null counters as 0, adds live counts of notes,
 * picture files and audio files, and proceeds only when some count is non-zero and the user id is
 * positive. It then fetches account info for a key, sends all counts with that key through
 * ServerApi.updateInfo, and writes the reset stats back.
 */
package itop.mobile.simplenote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;

final class StatisticsUploadThread extends Thread {
	
	private SimpleNoteActivityGroup activity;
	private final Integer userId;

	StatisticsUploadThread(final SimpleNoteActivityGroup anActivity, final Integer aUserId) {
		activity = anActivity;
		userId = aUserId;
	}
	
	@Override
	public final void run() {
		final UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
		// With no stored stats nothing is sent or reset.
		if (usageStats != null) {
			
			// Each Integer counter gets a null check first, since unboxing a null would throw.
			final int paizhaoCount = usageStats.takePhotoTimes == null ? 0 : usageStats.takePhotoTimes;
			final int fanzhuanCount = usageStats.flipTimes == null ? 0 : usageStats.flipTimes;
			final int echangCount = usageStats.normalMailTimes == null ? 0 : usageStats.normalMailTimes;
			final int duanxinCount = usageStats.fastMailTimes == null ? 0 : usageStats.fastMailTimes;
			final int useTimes = usageStats.totalUsedTimes == null ? 0 : usageStats.totalUsedTimes;
			final int shouru = usageStats.iconIncomeTimes == null ? 0 : usageStats.iconIncomeTimes;
			final int hasUseDays = usageStats.usedDays == null ? 0 : usageStats.usedDays;
			final int quickSmsCount = usageStats.quicksmsTimes == null ? 0 : usageStats.quicksmsTimes;
			final int smShouru = usageStats.smIncomeTimes == null ? 0 : usageStats.smIncomeTimes;
			final int smStoreCount = usageStats.smStoreTimes == null ? 0 : usageStats.smStoreTimes;
			final String dateStr = usageStats.usedDaysDateStr;
			final int noteCount = NoteApplication.getInstance().getTextNoteDao().count();
			final int pictureCount = activity.countPictureFiles();
			// listFiles returns null when audioDir is missing or unreadable, which counts as 0
			// files.
			final File[] voiceNumbers = new File(FileHelper.audioDir).listFiles();
			final Integer voiceCount = voiceNumbers == null ? 0 : voiceNumbers.length;
			// Upload only when some counter is non-zero, then reset the counters.
			if ((paizhaoCount != 0 || fanzhuanCount != 0 || echangCount != 0 || duanxinCount != 0 || useTimes != 0
					|| shouru != 0 || hasUseDays != 0 || quickSmsCount != 0 || noteCount != 0 || smShouru != 0
					|| voiceCount != 0 || smStoreCount != 0 || pictureCount != 0)
					&& userId != null && userId.intValue() > 0)
			{
				// Reached only when userId is positive; a null or zero userId skips the upload
				// and keeps the counters.
				final ServerApi serverApi = NoteApplication.getInstance().getServerApi();
				final String macAddr = NetWorkMonitor.getWifiMacAddress(activity);
				final String device = NetWorkMonitor.getDeviceId(activity);
				final String number = NetWorkMonitor.getPhoneNumber(activity);
				final String modelStr = Build.MODEL;
				final String imsi = SubscriberIdUtil.getSubscriberId(activity);
				
				// The version is versionName/versionCode, such as "1.2/12"; it stays null if the
				// package lookup fails, and the upload goes on with null.
				String version = null;				
				try {
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					if (packageInfo != null) {
						version = packageInfo.versionName + "/" + packageInfo.versionCode;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// Device details and version go into the account lookup; its key is passed as the
				// last argument of updateInfo.
				final UserInfo userInfo = serverApi.getAccountInfo(userId, number, macAddr, device, modelStr, version, imsi, "0");
				// No account info or an empty key ends the thread before uploading, leaving the
				// counters for a later run.
				if (userInfo == null || TextUtils.isEmpty(userInfo.key)) {
					return;
				}
				
				// noteCount, voiceCount and pictureCount are read from the device each time and
				// are not among the values reset below.
				serverApi.updateInfo(userId, paizhaoCount, fanzhuanCount, echangCount, duanxinCount, noteCount,
						useTimes, shouru, quickSmsCount, hasUseDays, dateStr, smShouru, voiceCount, smStoreCount,
						pictureCount, version, imsi, userInfo.key);
				
				// The reset runs only after updateInfo returns; if it throws, the counters are
				// kept.
				usageStats.takePhotoTimes = 0;
				usageStats.flipTimes = 0;
				usageStats.normalMailTimes = 0;
				usageStats.fastMailTimes = 0;
				// Both date fields restart at the current date and usedDaysDateStr is cleared, so
				// the next period counts from now.
				usageStats.usedTimeDate = DateUtil.getCurrentDate();
				usageStats.totalUsedTimes = 0;
				usageStats.iconIncomeTimes = 0;
				usageStats.usedDays = 0;
				usageStats.quicksmsTimes = 0;
				usageStats.smIncomeTimes = 0;
				usageStats.smStoreTimes = 0;
				usageStats.usedDaysDateStr = null;
				usageStats.usedDaysCurrDate = DateUtil.getCurrentDate();
				// Hands the zeroed stats back to NoteApplication.
				NoteApplication.getInstance().setUsageStats(usageStats);
			}
		}
	}	
	
}

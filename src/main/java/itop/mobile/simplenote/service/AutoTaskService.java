/*
 * Runs one scheduling pass per start. It drops any pending alarm and, when auto backup is on,
 * works out the next due time from the last backup date. If that time has passed it backs up at
 * once, then sets a wakeup alarm that starts this service again. A backup writes the text notes,
 * stores today as the backup date in the settings and may prune older automatic backups. Each pass
 * ends by stopping the service, so the alarm alone drives later runs.
 */
package itop.mobile.simplenote.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

/**
 * 自动备份服务: 按设置的周期(每天/每周/每月)和时间备份文本记事为AutoTextNote<日期>.xml,
 * 开启自动删除时只保留最新的N份自动备份.
 */
public class AutoTaskService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppSettings settings = NoteApplication.getInstance().getAppSettings();
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getService(this, 0, new Intent(this, AutoTaskService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancelling first means that turning auto backup off leaves no alarm behind, and turning
		// it on again replaces the alarm rather than adding one.
		alarmManager.cancel(pending);
		if (Boolean.parseBoolean(settings.autoBackupFlag)) {
			long due = nextBackupTime(settings);
			if (due <= System.currentTimeMillis()) {
				backup(settings);
				// This is recomputed after backup has set backupDate to today, so the alarm lands
				// one cycle ahead instead of firing again at once.
				due = nextBackupTime(settings);
			}
			alarmManager.set(AlarmManager.RTC_WAKEUP, due, pending);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** 上次备份日期加一个周期, 在设置的小时 */
	static long nextBackupTime(AppSettings settings) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(settings.backupDate));
		} catch (Exception e) {
			// 无日期时从今天算
			calendar.set(Calendar.HOUR_OF_DAY, 0);
		}
		int cycle = settings.backupCycle == null ? 1 : settings.backupCycle;
		// Cycle 0 is daily, 1 is weekly (also the default for null) and any other value is
		// monthly. For example, a last backup on a Monday with cycle 1 and backupTime 8 gives the
		// next Monday at 08:00:00.000.
		if (cycle == 0) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		} else if (cycle == 1) {
			calendar.add(Calendar.WEEK_OF_YEAR, 1);
		} else {
			calendar.add(Calendar.MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, settings.backupTime == null ? 23 : settings.backupTime);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private void backup(AppSettings settings) {
		String today = DateUtil.getCurrentDate();
		NoteXmlSync.saveTextNotes(true, today);
		settings.backupDate = today;
		NoteApplication.getInstance().setAppSettings(settings);
		if (Boolean.parseBoolean(settings.autoDeleteFlag)) {
			// Keeps bakFiles + 1 files, or 7 when the setting is unset; the backup just written is
			// among the files counted.
			deleteOldBackups(settings.bakFiles == null ? 7 : settings.bakFiles + 1);
		}
	}

	/** 只保留最新的keep份自动备份 */
	static void deleteOldBackups(int keep) {
		File[] files = new File(FileHelper.backupDir).listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.getName().startsWith("AutoTextNote");
			}
		});
		// A missing backup directory (a null list) or no more files than keep leaves everything in
		// place.
		if (files == null || files.length <= keep) {
			return;
		}
		// Names are sorted in descending order, and the files from index keep onward are deleted;
		// for example, 10 files with keep 7 lose the last three in that order.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return b.getName().compareTo(a.getName());
			}
		});
		for (int i = keep; i < files.length; i++) {
			files[i].delete();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

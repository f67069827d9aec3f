/*
 * Keeps one application-wide object that hands out lazily created DAOs and a ServerApi, and caches
 * the usage stats, app settings and contact e-mail list. onCreate stores itself in the static
 * instance, then loads usage stats, settings and MineInfo, inserting defaults when none are
 * stored, so later update calls have a row to change. It also starts the background services and
 * registers a content observer on the contacts' e-mail data, which onTerminate unregisters.
 * getAccountId reads a stored user id from account.xml and, when there is none, registers the
 * device through ServerApi and writes the new id back.
 */
package itop.mobile.simplenote;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.AudioHistoryDao;
import itop.mobile.simplenote.database.BasicInfoDao;
import itop.mobile.simplenote.database.EmailHistoryDao;
import itop.mobile.simplenote.database.InputTypeDao;
import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.MineInfoDao;
import itop.mobile.simplenote.database.NoteChangeObserver;
import itop.mobile.simplenote.database.QuickSendUserDao;
import itop.mobile.simplenote.database.QuickSendSmsDao;
import itop.mobile.simplenote.database.SettingInfoDao;
import itop.mobile.simplenote.database.SimpleMailDao;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.telephony.ContactsQuery;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.XmlHelper;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.service.AddressBookService;
import itop.mobile.simplenote.service.AutoTaskService;
import itop.mobile.simplenote.service.HelpFloatingService;
import itop.mobile.simplenote.service.SensorService;
import itop.mobile.simplenote.softupdate.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoteApplication extends Application{
	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static NoteApplication instance = null;
	private QuickSendSmsDao quickSendSmsDao = null;
	private TextNoteDao        textNoteDao      = null;
	private QuickSendUserDao   quickSendUserDao = null;
	private MineInfoDao        mineInfoDao      = null;
	private BasicInfoDao       basicInfoDao     = null;
	private SettingInfoDao     settingInfoDao   = null;
	private InputTypeDao       inputTypeDao     = null;
	private EmailHistoryDao    emailHistoryDao  = null;
	private SimpleMailDao      simpleMailDao    = null;
	private MineInfo mineInfo                   = null;
	private UsageStats usageStats               = null;
	private AppSettings appSettings             = null;
	private ServerApi serverApi                 = null;
	private UpdateChecker updateChecker         = null;
	private NoteChangeObserver noteChangeObserver = null;
	private AudioHistoryDao audioHistoryDao     = null;
	/**
	 * Static, so the cached list is shared by every caller; onDataChanged resets it to null to
	 * force a new contacts query.
	 */
	private static List cachedEmails            = null;

	public static NoteApplication getInstance() {
		return instance;
	}

	/**
	 * Compares the fully qualified class name against at most 30 running services, so a service
	 * outside that list is reported as not running.
	 */
	private static  boolean isServiceRunning (Context context ,String className) { 
		boolean isRunning = false; 
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningServiceInfo> serviceList = 
				activityManager.getRunningServices(30); 
		// An empty list means no service matched, so false is returned without looping.
		if (!(serviceList.size()>0)) { 
			return false; 
		} 
		for (int i=0; i<serviceList.size(); i++) { 
			if (serviceList.get(i).service.getClassName().equals(className) == true) { 
				isRunning = true; 
				break; 
			} 
		} 
		return isRunning; 
	} 

	/**
	 * Each DAO getter builds its object on first use with this application as the context and
	 * returns the same object afterwards.
	 */
	private BasicInfoDao getBasicInfoDao() {
		if (basicInfoDao == null) {
			basicInfoDao = new BasicInfoDao(this);
		}
		return basicInfoDao;
	}

	private SettingInfoDao getSettingInfoDao() {
		if (settingInfoDao == null) {
			settingInfoDao = new SettingInfoDao(this);
		}
		return settingInfoDao;
	}

	public final void setAppSettings(AppSettings appSettings) {
		if (appSettings != null) {
			this.appSettings = appSettings;
			// The new object is written with update, which counts on onCreate having inserted a
			// settings row when none was stored.
			getSettingInfoDao().update(this.appSettings);
		}
	}
	
	/**
	 * A null argument is ignored. Otherwise the cache is replaced and persisted with
	 * updateUsageStats, which relies on the row that onCreate inserts when none is stored.
	 */
	public final void setUsageStats(UsageStats usageStats) {
		if (usageStats != null) {
			this.usageStats = usageStats;
			getBasicInfoDao().updateUsageStats(this.usageStats);
		}
	}

	public final ServerApi getServerApi() {
		if (serverApi == null) {
			serverApi = new ServerApi();
		}
		return serverApi;
	}

	public final InputTypeDao getInputTypeDao() {
		if (inputTypeDao == null) {
			inputTypeDao = new InputTypeDao(this);
		}
		return inputTypeDao;
	}

	public final TextNoteDao getTextNoteDao() {
		if (textNoteDao == null) {
			textNoteDao = new TextNoteDao(this);
		}
		return textNoteDao;
	}

	public final QuickSendUserDao getQuickSendUserDao() {
		if (quickSendUserDao == null) {
			quickSendUserDao = new QuickSendUserDao(this);
		}
		return quickSendUserDao;
	}

	public final MineInfoDao getMineInfoDao() {
		if (mineInfoDao == null) {
			mineInfoDao = new MineInfoDao(this);
		}
		return mineInfoDao;
	}

	public final EmailHistoryDao getEmailHistoryDao() {
		if (emailHistoryDao == null) {
			emailHistoryDao = new EmailHistoryDao(this);
		}
		return emailHistoryDao;
	}

	public final SimpleMailDao getSimpleMailDao() {
		if (simpleMailDao == null) {
			simpleMailDao = new SimpleMailDao(this);
		}
		return simpleMailDao;
	}

	public final QuickSendSmsDao getQuickSendSmsDao() {
		if (quickSendSmsDao == null) {
			quickSendSmsDao = new QuickSendSmsDao(this);
		}
		return quickSendSmsDao;
	}

	/**
	 * Checks the cache first, then the stored row, and falls back to a new default object that
	 * this getter does not persist.
	 */
	public final UsageStats getUsageStats() {
		if (usageStats == null) {
			usageStats = this.getBasicInfoDao().queryBasicInfo();
		}
		if (usageStats == null) {
			usageStats = new UsageStats();
		}
		return usageStats;
	}

	/**
	 * Same order as getUsageStats: cache, then SettingInfoDao.find, then an unsaved default
	 * AppSettings.
	 */
	public final AppSettings getAppSettings() {
		if (appSettings == null) {
			appSettings = this.getSettingInfoDao().find();
		}
		if (appSettings == null) {
			appSettings = new AppSettings();
		}
		return appSettings;
	}

	public final void startAddressBookService() {
		startService(new Intent(this,AddressBookService.class));
	}

	/**
	 * The result is kept in a static field until noteChangeObserver reports a change to the
	 * contacts' e-mail data. Empty addresses are skipped.
	 */
	public final List getEmailAddresses() {
		List<String> emails = null;
		if (cachedEmails == null) {
			ContactsQuery.getInstance();
			if (this != null) {
				emails = new ArrayList<String>();
				// Queries every e-mail row with all columns and no filter, so an address stored on
				// several contacts is added once for each row.
				Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
						if (!TextUtils.isEmpty(email)) {
							emails.add(email);
						}
					} while (cursor.moveToNext());
				}
				// The cursor is closed whether or not it had rows; a null cursor leaves an empty
				// list.
				if (cursor != null) {
					cursor.close();
				}
			}
			// An empty list is cached too, so the query is not repeated until onDataChanged clears
			// it.
			cachedEmails = emails;
		}
		return cachedEmails;
	}

	/**
	 * Returns 0 whenever the network is unavailable, even if account.xml already holds an id.
	 */
	public final Integer getAccountId() {

		if (!NetWorkMonitor.isNetworkAvailable(getApplicationContext())) {
			return 0;
		}

		XmlHelper xmlHelper = new XmlHelper();
		// Only the first record of account.xml is read; within it, the last "userId" pair wins and
		// its spaces are stripped, so " 1 2 " becomes 12.
		List<List<NameValuePair>> records = xmlHelper.loadRecords(FileHelper.tempFilesDir, "account.xml", "account");

		String userIdText = null;
		if (records != null && !records.isEmpty()) {
			List<NameValuePair> recordNode = records.get(0);
			for (int i = 0;i < recordNode.size();i ++) {
				NameValuePair nameValuePair = recordNode.get(i);
				if ("userId".equals(nameValuePair.getName())) {
					userIdText = nameValuePair.getValue().replaceAll(" ", "");
				}
			}
		}

		// A missing file, missing pair or empty value all become "0", which takes the registration
		// path below.
		if (TextUtils.isEmpty(userIdText)) {
			userIdText = "0";
		}

		Integer userId = Integer.valueOf(userIdText);
		// Ids of zero or less trigger a device registration with the server.
		if (userId == null || userId <= 0) {
			serverApi = getServerApi();

			// 获取Mac Address
			String macAddress  = NetWorkMonitor.getWifiMacAddress(this.getApplicationContext());
			// 获取Device Id
			String deviceId    = NetWorkMonitor.getDeviceId(this.getApplicationContext());
			// 获取Phone Number
			String phoneNumber = NetWorkMonitor.getPhoneNumber(this.getApplicationContext());
			// 获取Imsi Number
			String imsiNumber  = SubscriberIdUtil.getSubscriberId(this);
			// The key request and device registration are both made with the text "0" as the user
			// id.
			userId = 0;

			String token       = serverApi.getKey(String.valueOf(userId));

			// With an empty token nothing is sent and the method returns 0.
			if (!TextUtils.isEmpty(token)) {

				String versionName = null;

				try {
					PackageInfo packageInfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					if (packageInfo != null) {
						// Joined as name and code, for example "1.2/12".
						versionName = packageInfo.versionName + "/" + packageInfo.versionCode;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				UserInfo userInfo = serverApi.getDeviceInfo(macAddress, deviceId, phoneNumber, versionName, imsiNumber, String.valueOf(userId), token);
				// A failed registration also gives 0, so callers get 0 for every failure.
				if (userInfo == null) {
					return 0;
				}

				// A null id from the server is treated as 0 and nothing is written.
				userId = userInfo.userId == null ? 0 : userInfo.userId;
				if (userId != null && userId > 0) {
					userIdText = String.valueOf(userId);
					if (!TextUtils.isEmpty(userIdText)) {
						List<List<NameValuePair>> newRecords = new ArrayList<List<NameValuePair>>();
						List<NameValuePair> newRecordNode = new ArrayList<NameValuePair>();
						newRecordNode.add(new BasicNameValuePair("userId",NoteXmlSync.toNonNullString(userIdText)));
						newRecords.add(newRecordNode);
						XmlHelper xmlHelper2 = new XmlHelper();
						// The old file is deleted before saving, so account.xml keeps one record
						// with the new id.
						XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "account.xml");
						xmlHelper2.saveRecords(FileHelper.tempFilesDir, "account.xml", "accounts", "account", newRecords);
					}
				}
			}
		}
		return userId;
	}

	/** 联系人数据变化：清除联系人邮箱缓存 */
	public final void onDataChanged() {
		cachedEmails = null;
	}

	public final AudioHistoryDao getAudioHistoryDao() {
		// Same lazy creation as the other DAO getters, written as one assignment.
		return audioHistoryDao = audioHistoryDao == null ? new AudioHistoryDao(this) : audioHistoryDao;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// AutoTaskService is started before any stored data is loaded.
		startService(new Intent(this,AutoTaskService.class));

		// The same checks as the getters, but a missing row is also inserted here so later update
		// calls find one.
		if (usageStats == null) {
			usageStats = getBasicInfoDao().queryBasicInfo();
		}
		if (usageStats == null) {
			usageStats = new UsageStats();
			getBasicInfoDao().insertUsageStats(usageStats);
		}
		if (appSettings == null) {
			appSettings = getSettingInfoDao().find();
		}
		if (appSettings == null) {
			appSettings = new AppSettings();
			getSettingInfoDao().insert(appSettings);
		}
		if (mineInfo == null) {
			mineInfo = getMineInfoDao().query();
		}
		// When no MineInfo row exists, data from the XML file is used with its id forced to 1;
		// otherwise an empty MineInfo is stored.
		if (mineInfo == null) {
			try {
				mineInfo = NoteXmlSync.loadMineInfo();
				if (mineInfo != null) {
					mineInfo.id = 1;
				} else {
					mineInfo = new MineInfo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			getMineInfoDao().insert(mineInfo);
		}
		// Starts SensorService with the "sensor_state_change" extra only when it is not already in
		// the running list.
		if (!isServiceRunning(this.getApplicationContext(),"itop.mobile.simplenote.service.SensorService")) {
		    Intent intent = new Intent(this.getApplicationContext(), SensorService.class);  
			intent.putExtra("sensor_state_change", true);
			startService(intent);
		}
		// Shows the floating icon only while floatingOpenFlag is "true"; otherwise it stops itself.
		startService(new Intent(this, HelpFloatingService.class));
		noteChangeObserver = new NoteChangeObserver();
		// Watches the e-mail data and its descendant URIs; the observer is kept in a field so
		// onTerminate can unregister it.
		getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Email.CONTENT_URI, true, noteChangeObserver);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		if (noteChangeObserver != null) {
			getContentResolver().unregisterContentObserver(noteChangeObserver);
		}
	}
}

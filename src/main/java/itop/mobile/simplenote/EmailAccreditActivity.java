/*
 * Lets the user enter an accredit code for an email address handed in by the calling screen.
 * onCreate copies the caller's extras into fields and wires the buttons and key listener;
 * submitAccredit reads those fields and the typed code. When the network, the logged-in account,
 * the server key and the server check all succeed, the code rewrites the default quick send
 * accounts and the stored email settings. It then opens EmailActivity with the caller's extras
 * passed on and closes itself.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.QuickSendUserDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;

public class EmailAccreditActivity extends Activity{
	EditText emailInput = null;
	private Button backButton = null;
	private TopFunButton saveButton = null;
	/**
	 * These fields hold the extras read in onCreate; submitAccredit passes them on unchanged to
	 * EmailActivity.
	 */
	Boolean inputMode = false;
	/**
	 * Read from the "bind_email" extra, so it is null when absent; it becomes the order 7 user's
	 * email and the stored emailAddress.
	 */
	String bindEmail = null;
	String accreditUser = null;
	Boolean haveCameraPic = null;
	String imagePath = null;
	TextNote textNoteData = null;
	Boolean cameraFromTextNote = false;
	String photoQuality = null;
	
	// Makes sure the quick send users with order 6 (business mail) and 7 (bound email) exist and are up to date
	final void ensureDefaultAccounts() {
		QuickSendUserDao quickSendUserDao = new QuickSendUserDao(this);
		List<QuickSendUser> users = quickSendUserDao
				.queryUsers("QUICK_SEND_USER_ORDER IN (6,7)"); 
		// hasSendAccount tracks the order 7 row and hasBackupAccount the order 6 row; each is set
		// only when that row is found.
		boolean hasSendAccount = false;
		boolean hasBackupAccount = false;
		
		for (int i = 0; i < users.size(); i++) {
			QuickSendUser user = users.get(i);
			// Entries that are null or have no order are skipped here, so they set neither flag.
			if (user == null || user.sortOrder == null) {
				continue;
			}
			if (user.sortOrder == 6) {
				user.name = getString(R.string.email_def_five_name); 
				user.email = getString(R.string.soft_business_mail);
				hasBackupAccount = true;
			} else if (user.sortOrder == 7) {
				user.name = getString(R.string.email_def_six_name); 
				user.email = bindEmail;
				hasSendAccount = true;
			}
		}
		// Existing rows are always rewritten with the current strings, so a new bindEmail replaces
		// the one saved before.
		if (users != null && !users.isEmpty()) {
			quickSendUserDao.updateUsers(users);
		}
		// Only missing rows are added: if the query returned just the order 7 row, this list gets
		// a single order 6 user.
		List<QuickSendUser> addUsers = new ArrayList<QuickSendUser>();
		
		if (!hasBackupAccount) {
			QuickSendUser addUser = new QuickSendUser();
			addUser.name = getString(R.string.email_def_five_name);
			addUser.email = getString(R.string.soft_business_mail);
			addUser.sortOrder = 6;
			addUsers.add(addUser);
		}
		
		if (!hasSendAccount) {
			QuickSendUser addUser = new QuickSendUser();
			addUser.name = getString(R.string.email_def_six_name);
			addUser.email = bindEmail;
			addUser.sortOrder = 7;
			addUsers.add(addUser);
		}
		if (!addUsers.isEmpty()) {
			quickSendUserDao.insertUsers(addUsers);
		}
		// Runs after the database writes, even when nothing was updated or inserted.
		NoteXmlSync.saveQuickUsers();
	}
	
	// Sends the entered accredit code to the server and, on success, binds the email and opens the email screen
	static void submitAccredit(EmailAccreditActivity activity) {
		// Without a network the method only shows the unavailable message and reads no input.
		if (!NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
			NetWorkMonitor.showNetworkUnavailable(activity);
		} else {
			String accreditCode = activity.emailInput.getText().toString();
			if (TextUtils.isEmpty(accreditCode)) {
				Toast.makeText(activity, activity.getString(R.string.email_accredit_empty_str), Toast.LENGTH_SHORT).show();
			} else {
				Integer userId = NoteApplication.getInstance().getAccountId();
				// A null or non-positive account id ends the method without any message.
				if (userId != null && userId.intValue() > 0) {
					ServerApi serverApi = NoteApplication.getInstance().getServerApi();
					String deviceId = NetWorkMonitor.getDeviceId(activity);
					String macAddress = NetWorkMonitor.getWifiMacAddress(activity);
					String phone = NetWorkMonitor.getPhoneNumber(activity);
					String networkType = NetWorkMonitor.getNetworkType(activity);
					String model = Build.MODEL;
					String subscriberId = SubscriberIdUtil.getSubscriberId(activity);
					// Built as "versionName/versionCode", for example "1.2/5"; it stays null if
					// the package lookup fails.
					String version = null;
					try {
						PackageInfo packageInfo = activity.getPackageManager()
								.getPackageInfo(activity.getPackageName(), 0);
						if (packageInfo != null) {
							version = packageInfo.versionName + "/" + packageInfo.versionCode;
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// The account info call comes first because accreditEmail needs its key; a
					// null result or an empty key ends the method without a toast.
					UserInfo loginResult = serverApi.getAccountInfo(userId, phone, macAddress, deviceId, model, version, subscriberId, "0");
					if (loginResult != null && !TextUtils.isEmpty(loginResult.key)) {
						if (serverApi.accreditEmail(userId, accreditCode, loginResult.key)) {
							Toast.makeText(activity, activity.getString(R.string.email_accredit_success_str), Toast.LENGTH_SHORT).show();
							// The quick send rows are written before the usage stats, using the
							// bindEmail field.
							activity.ensureDefaultAccounts();
							// The email setting and the user config are both kept in UsageStats.
							UsageStats emailSetting = NoteApplication.getInstance().getUsageStats();
							emailSetting.emailAddress = activity.bindEmail;
							emailSetting.emailUsername = activity.accreditUser;
							NoteApplication.getInstance().setUsageStats(emailSetting);
							// Stats are fetched again after the first set, so this second write
							// starts from the stored state.
							UsageStats userConfig = NoteApplication.getInstance().getUsageStats();
							userConfig.emailAddress = activity.bindEmail;
							userConfig.isAccreditFlag = "true";
							NoteApplication.getInstance().setUsageStats(userConfig);
							// Extras use the same keys onCreate reads, so EmailActivity gets the
							// caller's state; finish then takes this screen off the back stack.
							Intent intent = new Intent(activity, EmailActivity.class);
							intent.putExtra("input_mode", activity.inputMode);
							intent.putExtra("intent_have_camera_pic", activity.haveCameraPic);
							intent.putExtra("path_image_view_browser", activity.imagePath);
							intent.putExtra("text_note_model_data", activity.textNoteData);
							intent.putExtra("camera_from_text_note", activity.cameraFromTextNote);
							intent.putExtra("take_photo_quality", activity.photoQuality);
							activity.startActivity(intent);
							activity.finish();
						} else {
							Toast.makeText(activity, activity.getString(R.string.email_accredit_fail_str), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_accredit);
    	// Boolean extras fall back to false when missing; the string and TextNote extras may be
    	// null.
    	inputMode = getIntent().getBooleanExtra("input_mode", false);
    	bindEmail = getIntent().getStringExtra("bind_email");
		haveCameraPic = getIntent().getBooleanExtra("intent_have_camera_pic", false);
		imagePath = getIntent().getStringExtra("path_image_view_browser");
		textNoteData = (TextNote) getIntent().getSerializableExtra("text_note_model_data");
		cameraFromTextNote = getIntent().getBooleanExtra("camera_from_text_note", false);
		photoQuality = getIntent().getStringExtra("take_photo_quality");
		
		backButton = (Button) findViewById(R.id.email_setting_back_btn);
		emailInput = (EditText) findViewById(R.id.email_accredit_id);
		saveButton = (TopFunButton) findViewById(R.id.save_btn_id);
		saveButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		// Each listener is given this activity so it can reach its fields and methods.
		backButton.setOnClickListener(new EmailAccreditBindClickListener(this));
		saveButton.setOnClickListener(new EmailAccreditListener(this));
		// Replacing the key listener decides which keystrokes the code field accepts.
		emailInput.setKeyListener(new EmailKeyListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		// Only calls the superclass; no state is released here.
		super.onDestroy();
	}

}

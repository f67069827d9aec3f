/*
 * Lets the user type an email address to bind to the current account and, once the server accepts
 * it, opens the authorization screen. onCreate copies the navigation extras (input mode, photo
 * flag, image path, note, photo quality) into fields and prefills the edit box. The static
 * submitEmail takes the activity and reads those same fields. It checks the network and the
 * address, registers the device to get a key, and binds the email with that key. It then forwards
 * every extra unchanged to EmailAccreditActivity.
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

import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.MineInfoDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.TopFunButton;

public class EmailBindActivity extends Activity {
    /*侧滑界面邮箱编辑框*/
	EditText emailEditText = null;
	/* 界面退出*/
	private Button backButton = null;
	/*下一步*/
	private TopFunButton saveButton = null;
	/*取消*/
	private TopFunButton cancelButton = null;
	/* 侧滑界面是询问是否输入邮箱 true,输入；false,不输入 */
	Boolean inputMode = false;
	/* 从设置界面获得已经绑定的邮箱地址*/
	private String bindEmail = null;
	/**
	 * These fields are only passed through. onCreate fills them from the starting intent, and
	 * submitEmail puts them back into the next intent under the same keys.
	 */
	Boolean haveCameraPic = null;
	String imagePath = null;
	TextNote textNote = null;
	/**
	 * Profile record whose email prefills the edit box when no bound email arrived in the intent.
	 */
	private MineInfo userInfo = null;
	Boolean cameraFromTextNote = false;
	String takePhotoQuality = null;

	/* 校验邮箱并提交绑定，成功后跳转授权界面 */
	static void submitEmail(EmailBindActivity activity) {
		// The network check comes first, so nothing is validated or sent while offline.
		if (!NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
			NetWorkMonitor.showNetworkUnavailable(activity);
		} else {
			String email = activity.emailEditText.getText().toString();
			// An empty or malformed address each shows its own toast and returns, leaving the
			// screen open for another try.
			if (TextUtils.isEmpty(email)) {
				Toast.makeText(activity, activity.getString(R.string.email_bind_pc_empty_str), Toast.LENGTH_SHORT).show();
			} else if (!TextHelper.isEmail(email)) {
				Toast.makeText(activity, activity.getString(R.string.email_bind_judge_fail_str), Toast.LENGTH_SHORT).show();
			} else {
				Integer userId = NoteApplication.getInstance().getAccountId();
				// A missing or non-positive account id ends the method with no message.
				if (userId != null && userId.intValue() > 0) {
					ServerApi serverApi = NoteApplication.getInstance().getServerApi();
					String networkType = NetWorkMonitor.getNetworkType(activity);
					String operatorName = NetWorkMonitor.getOperatorName(activity);
					String subscriberId = SubscriberIdUtil.getSubscriberId(activity);
					String phone = NetWorkMonitor.getPhoneNumber(activity);
					String macAddress = NetWorkMonitor.getWifiMacAddress(activity);
					String model = Build.MODEL;
					String deviceId = NetWorkMonitor.getDeviceId(activity);
					// The version is sent as versionName/versionCode, for example 1.2/5. If the
					// package lookup throws, it stays null and the request still goes out.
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
					// The device must first register and return a non-empty key (token), which is
					// then passed to bindEmail. Without a token the screen stays open with no message.
					UserInfo result = serverApi.getAccountInfo(userId, phone, macAddress, deviceId,
							model, version, subscriberId, "0");
					if (result != null && !TextUtils.isEmpty(result.key)) {
						// When the bind returns false, no screen is opened, but the finish call
						// below still closes this one.
						if (serverApi.bindEmail(userId, email, "", result.key)) {
							Intent intent = new Intent(activity, EmailAccreditActivity.class);
							intent.putExtra("input_mode", activity.inputMode);
							intent.putExtra("intent_have_camera_pic", activity.haveCameraPic);
							intent.putExtra("path_image_view_browser", activity.imagePath);
							intent.putExtra("text_note_model_data", activity.textNote);
							// The address the user typed is forwarded, not the one this screen
							// received.
							intent.putExtra("bind_email", email);
							intent.putExtra("camera_from_text_note", activity.cameraFromTextNote);
							intent.putExtra("take_photo_quality", activity.takePhotoQuality);
							activity.startActivity(intent);
							Toast.makeText(activity, activity.getString(R.string.email_bind_accredit_suc), Toast.LENGTH_LONG).show();
						}
						activity.finish();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_bind);

		// Missing extras default to false for the three booleans and to null for the strings and
		// the note.
		inputMode = getIntent().getBooleanExtra("input_mode", false);
		bindEmail = getIntent().getStringExtra("bind_email");
		haveCameraPic = getIntent().getBooleanExtra("intent_have_camera_pic", false);
		imagePath = getIntent().getStringExtra("path_image_view_browser");
		textNote = (TextNote) getIntent().getSerializableExtra("text_note_model_data");
		cameraFromTextNote = getIntent().getBooleanExtra("camera_from_text_note", false);
		takePhotoQuality = getIntent().getStringExtra("take_photo_quality");
		
		MineInfoDao infoDao = NoteApplication.getInstance().getMineInfoDao();
		// The profile loaded by NoteXmlSync takes priority and is written back through the DAO.
		// Only when it is null is the database copy read instead.
		MineInfo info = NoteXmlSync.loadMineInfo();
		if (info == null) {
			info = infoDao.query();
		} else {
			infoDao.update(info);
		}
		userInfo = info;

		/* 界面返回键 */
		backButton = (Button) findViewById(R.id.email_setting_back_btn);
		/* 侧滑界面邮箱编辑框 */
		emailEditText = (EditText) findViewById(R.id.email_pc_id);
		/* 加载邮箱地址*/
		if(!TextUtils.isEmpty(bindEmail)){
			// A non-empty bound email from the intent wins over the profile's stored email.
			emailEditText.setText(bindEmail);
		}else{
			emailEditText.setText(userInfo.email);
		}	
		saveButton = (TopFunButton) findViewById(R.id.save_btn_id);
		saveButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		cancelButton = (TopFunButton) findViewById(R.id.email_bind_cancel_id);
		/*取消是否需要设置图片*/
		cancelButton.setBackgrounds(R.drawable.email_bind_cancel_btn_hight, R.drawable.email_bind_cancel_btn);
		/* 界面返回键 */
		backButton.setOnClickListener(new EmailBindCancelClickListener(this));
		/* 注册Email */
		saveButton.setOnClickListener(new EmailBindClickListener(this));
		cancelButton.setOnClickListener(new EmailBindNextClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

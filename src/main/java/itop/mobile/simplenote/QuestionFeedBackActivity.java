/*
 * Feedback form with a content field and an optional e-mail field. sendFeedback checks the
 * network, requires at least five characters of trimmed content and rejects a filled-in e-mail
 * that fails TextHelper.isEmail. Valid text is cleaned, then a background thread gets the account
 * id and sends it through ServerApi. The result is shown as a toast on the UI thread, and a
 * successful send closes the activity.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.TopFunButton;

public class QuestionFeedBackActivity extends Activity {
	private Button backButton    = null;
	private TopFunButton sendButton    = null;
	EditText contentEdit = null;
	EditText emailEdit   = null;

	void sendFeedback() {
		if (!NetWorkMonitor.isNetworkAvailable(this)) {
			NetWorkMonitor.showNetworkUnavailable(this);
		} else {
			// The trimmed text is written back and the cursor moved to its end, so the user sees
			// what will be sent.
			String content = contentEdit.getText().toString().trim();
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
			// For example, "  abc  " trims to length 3 and gets the length-limit toast.
			if (!TextUtils.isEmpty(content) && content.length() >= 5) {
				// An empty e-mail field is allowed; an invalid one is cleared after the toast.
				if (emailEdit.length() > 0 && !TextHelper.isEmail(emailEdit.getText().toString())) {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.feedback_email_invalide_str, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					emailEdit.setText("");
				} else {
					// line breaks are replaced by the ideographic full stop
					final String message = (TextHelper.containsSpecialChar(content) ? TextHelper.removeSpecialChars(content) : content).replaceAll("\r\n", "\u3002").replaceAll("\n", "\u3002");
					try {
						// Only the package name is taken from this info; if the lookup fails, the
						// error is logged and nothing is sent.
						final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						if (packageInfo != null) {
							final ServerApi serverApi = NoteApplication.getInstance().getServerApi();
							if (serverApi != null) {
								final String email = emailEdit.getText().toString();
								// 注册与发送要联网，在新线程中进行，结果回到界面线程显示
								new Thread() {
									@Override
									public void run() {
										// getAccountId may make server calls and returns 0 when
										// offline or when registration fails; that value is still
										// sent.
										Integer userId = NoteApplication.getInstance().getAccountId();
										final boolean sent = serverApi.sendFeedback(message, packageInfo.packageName, email, userId);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (sent) {
													Toast toast = Toast.makeText(getApplicationContext(), R.string.send_success_str, Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
													finish();
												} else {
													Toast toast = Toast.makeText(getApplicationContext(), R.string.send_fail_str, Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
												}
											}
										});
									}
								}.start();
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.feedback_email_limit_content, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//注意顺序
		setContentView(R.layout.activity_question_feedback);

		backButton = (Button)findViewById(R.id.question_back_id);
		sendButton = (TopFunButton) findViewById(R.id.send_question_btn_id);
		sendButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);

		contentEdit = (EditText) findViewById(R.id.question_feedback_edit_id);
		emailEdit   = (EditText) findViewById(R.id.question_feedback_email_edit_id);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				sendFeedback();
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}

/*
 * Lets the user type a short recommended message and submit it to a server with the account id and
 * a message category. onCreate binds the views and reads the category from the launching intent
 * into cid. It then attaches listeners, and the send listener leads to sendRecommend.
 * sendRecommend checks the network, normalises the text and posts it. On a verified reply it shows
 * a toast and closes; on a failed reply it shows a toast and stays open.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.telephony.HttpTransport;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.TopFunButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** 推荐短信。*/
public class SmRecommendActivity extends Activity{
	/** 返回按钮。*/
	private Button backButton = null;
	/** 短信编辑文本框。 **/
	EditText editText = null;
	/** 发送按钮。 **/
	private TopFunButton sendButton = null;
	/** 短信的类型。 **/
	Integer cid = null;
	
	/** 发送推荐内容。*/
	void sendRecommend() {
		// Without a network the method only shows the notice and returns, so the text is left
		// unchanged.
		if (!NetWorkMonitor.isNetworkAvailable(this)) {
			NetWorkMonitor.showNetworkUnavailable(this);
		} else {
			// The trimmed text is written back so the field shows exactly what is checked, and the
			// cursor goes to its end. Example: " ab\ncd " trims to "ab\ncd" (5 chars), passes the
			// length check, and is sent as "ab。cd".
			String content = editText.getText().toString().trim();
			editText.setText(content);
			editText.setSelection(content.length());
			// 内容至少5个字符。
			if (!TextUtils.isEmpty(content) && content.length() >= 5) {
				// 换行替换为句号。
				String sendContent = (TextHelper.containsSpecialChar(content) ? TextHelper.removeSpecialChars(content) : content)
						.replaceAll("\r\n", "\u3002").replaceAll("\n", "\u3002");
				// With no usage stats loaded, nothing is sent and no toast appears.
				if (NoteApplication.getInstance().getUsageStats() != null) {
					try {
						// The values go out as strings, so a null id or cid is sent as the text
						// "null".
						Integer userId = NoteApplication.getInstance().getAccountId();
						Map map = new HashMap();
						map.put("userId", String.valueOf(userId));
						map.put("cid", String.valueOf(cid));
						map.put("content", sendContent);
						// The server reply goes to verify, and true counts as success.
						if (NoteApplication.getInstance().getServerApi().verify(HttpTransport.post("http://203.0.113.10:8080/301obj.php?procType=6&cmdType=4",
								map, null))) {
							Toast toast = Toast.makeText(getApplicationContext(), R.string.send_success_str, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							// The screen closes only on success, so after a failed send the text
							// stays for another try.
							finish();
						} else {
							Toast toast = Toast.makeText(getApplicationContext(), R.string.send_fail_str, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} catch (IOException e) {
						// An IOException is only logged and the user sees no message.
						e.printStackTrace();
					}
				}
			} else {
				// Reached when the trimmed text is empty or shorter than 5 characters.
				Toast toast = Toast.makeText(getApplicationContext(), R.string.sm_recommend_limit_str, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sm_recommend);
		
		backButton = (Button) findViewById(R.id.sm_recommend_back_id);
		sendButton = (TopFunButton) findViewById(R.id.sm_recommend_btn_id);
		sendButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		editText = (EditText) findViewById(R.id.sm_recommend_edit_id);
		// If the launching intent has no such extra, the category is 0 and that value is sent with
		// each recommendation.
		cid = getIntent().getIntExtra("simple_mail_type_data", 0);
		
		// This must follow the findViewById calls because the listeners are attached to those
		// views.
		initListener();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/** 初始化事件监听器。*/
	private void initListener() {
		// 关闭当前界面。
		backButton.setOnClickListener(new RecommendCloseListener(this));
		// 执行发送推荐的操作。
		sendButton.setOnClickListener(new RecommendActionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
}

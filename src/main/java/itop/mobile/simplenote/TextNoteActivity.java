/*
 * Lists the user's text notes filtered by a search keyword and offers actions on one selected
 * note: email, Weibo and WeChat sharing, and deletion. loadNotes queries the DAO into textNotes,
 * and updateShownNotes copies that into shownNotes, the list the adapter displays. refreshNotes
 * hands the work to a separate thread class. Most actions read the shared currentNote, which must
 * be set before the menu or a send or share call. Weibo results come back through the
 * RequestListener callbacks, which post runnables to the UI thread.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import itop.mobile.simplenote.adapter.TextNoteAdapter;
import itop.mobile.simplenote.database.HistoryEmail;
import itop.mobile.simplenote.database.HistoryEmailDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.view.AddressBookListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestListener so a Weibo status update can report back here.
 */
public class TextNoteActivity extends Activity implements RequestListener {
	TextNoteAdapter adapter = null;
	/**
	 * Holds the latest query result; loadNotes replaces the whole list each time.
	 */
	List textNotes = null;
	/**
	 * The same instance is given to the adapter, so only its contents may change, never the
	 * reference.
	 */
	List shownNotes = null;
	private AddressBookListView listView = null;
	TextNoteDao textNoteDao = null;
	/**
	 * The empty default matches every note, because the filter becomes LIKE '%%'.
	 */
	String searchKeyword = "";
	/**
	 * The note that the menu, mail and share methods act on.
	 */
	TextNote currentNote = null;
	Weibo weiboClient = null;
	/**
	 * Cleared in onDestroy after its pending list updates are removed.
	 */
	Handler handler = new TextNoteHandler(this);
	ProgressDialog progressDialog = null;
	private AlertDialog alertDialog;
	IWXAPI wxApiHandle;
	/**
	 * Static, so every instance of this screen uses one Weibo token in shareToWeibo.
	 */
	static Oauth2AccessToken weiboToken;

	/** 用查询结果刷新显示列表。*/
	void updateShownNotes() {
		// Refills the adapter's own list instead of assigning a new one, so the adapter keeps
		// showing the current data.
		shownNotes.clear();
		shownNotes.addAll(textNotes);
		adapter.notifyDataSetChanged();
	}

	/** 关闭进度框，messageId 大于0时提示该信息。*/
	void dismissProgress(int messageId) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Passing 0 or a negative id closes the dialog without a toast.
		if (messageId > 0) {
			Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示进度框。*/
	void showProgress(int titleId, int messageId) {
		// One dialog is reused; title, message and key listener are reset on each show.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(getString(titleId));
		progressDialog.setMessage(getString(messageId));
		progressDialog.setOnKeyListener(new TextNoteBackKeyListener(this));
		progressDialog.show();
	}

	/** 删除指定的记事。*/
	void deleteNote(Integer id) {
		// Null or non-positive ids are ignored, and the DAO is fetched only on first use.
		if (id != null && id.intValue() > 0) {
			if (textNoteDao == null) {
				textNoteDao = NoteApplication.getInstance().getTextNoteDao();
			}
			textNoteDao.deleteById(id);
		}
	}

	/** 把当前记事以邮件发送，地址以分号分隔。*/
	void sendEmail(String addresses) {
		if (TextUtils.isEmpty(addresses)) {
			Toast.makeText(this, getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
		} else {
			String receivers = addresses.replaceAll(" ", "");
			if (!TextUtils.isEmpty(receivers)) {
				// 保存尚未记录的邮件地址。
				HistoryEmailDao emailAddressDao = new HistoryEmailDao(this);
				List newAddresses = new ArrayList();
				StringBuffer buffer = new StringBuffer();
				String[] receiverArray = receivers.split(";");
				for (String receiver : receiverArray) {
					buffer.append("'" + receiver.replace("'", "''") + "',");
				}
				// Each address is quoted with inner quotes doubled, and the final '' closes the
				// trailing comma. Example: "a;b" gives "'a','b',''".
				List savedAddresses = emailAddressDao.queryHistoryEmailsByAddress(buffer.append("''").toString());
				for (String receiver : receiverArray) {
					// Empty pieces from ";;" or a trailing ";" are skipped. An unsaved address
					// listed twice is queued twice, since each check is only against
					// savedAddresses.
					if (!TextUtils.isEmpty(receiver)) {
						boolean exists = false;
						for (int i = 0; i < savedAddresses.size(); i++) {
							if (receiver.equals(((HistoryEmail) savedAddresses.get(i)).address)) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							HistoryEmail emailAddress = new HistoryEmail();
							emailAddress.address = receiver;
							newAddresses.add(emailAddress);
						}
					}
				}
				if (!newAddresses.isEmpty()) {
					emailAddressDao.insertHistoryEmails(newAddresses);
				}
			}
			// The subject drops angle brackets and newlines from the title; currentNote must not
			// be null here.
			String subject = currentNote.title.replaceAll("<", "").replaceAll(">", "").replaceAll("\n", "");
			// Sender name and address come from the stored settings, which must already be loaded.
			UsageStats userProfile = NoteApplication.getInstance().getUsageStats();
			String name = userProfile.emailUsername;
			String email = userProfile.emailAddress;
			int userId = NoteApplication.getInstance().getAccountId();
			Map map = new HashMap();
			map.put("send_userId", String.valueOf(userId));
			map.put("send_email", email);
			map.put("send_name", name);
			// All receivers are sent, both newly saved and already known.
			map.put("receive_email", receivers);
			map.put("mode", "2");
			map.put("subject", subject);
			map.put("content", currentNote.content);
			// The mail is handed to a thread that is started here; this method does not wait for
			// the result.
			new TextNoteEmailSendThread(this, map).start();
		}
	}

	/** 分享当前记事到微博，最多140字。*/
	void shareToWeibo() {
		StatusesAPI statusApi = new StatusesAPI(weiboToken);
		String content = currentNote.content;
		if (!TextUtils.isEmpty(content)) {
			// Text is cut to at most 140 characters, e.g. 200 characters become the first 140. The
			// result arrives in onComplete or onError.
			statusApi.update(content.length() >= 140 ? content.substring(0, 140) : content, this);
		} else {
			Toast.makeText(this, getString(R.string.send_weibo_content_empty), Toast.LENGTH_SHORT).show();
		}
	}

	/** 账号为空时保存给定的账号。*/
	static void saveBoundAccount(String account) {
		// An already stored address is never overwritten.
		if (!TextUtils.isEmpty(account)) {
			UsageStats settings = NoteApplication.getInstance().getUsageStats();
			if (TextUtils.isEmpty(settings.emailAddress)) {
				settings.emailAddress = account;
				// Updates the database and the cache, so both hold the same settings.
				NoteApplication.getInstance().setUsageStats(settings);
			}
		}
	}

	/** 按关键字查询记事。*/
	void loadNotes() {
		if (textNoteDao == null) {
			textNoteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		// Quotes in the keyword are doubled, so "it's" gives LIKE '%it''s%'. A null keyword
		// becomes "null", and % or _ still act as wildcards.
		String selection = "TEXTNOTE_CONTENT LIKE '%" + String.valueOf(searchKeyword).replace("'", "''") + "%'";
		// Newest notes come first.
		textNotes = textNoteDao.queryWithArgs(selection, null, "TEXTNOTE_TIME DESC ");
	}

	final void refreshNotes() {
		// Each call starts a new thread, so refreshes triggered close together can overlap.
		Thread refreshThread = new TextNoteRefreshThread(this);
		refreshThread.start();
	}

	/** 显示记事的操作菜单。*/
	void showNoteMenu() {
		// A note without a row id gets no menu.
		if (currentNote.rowId != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.text_note_menu_sel_str);
			builder.setIcon(R.drawable.dialog_logo);
			// The order of these six items sets the index passed to TextNoteMenuClickListener, so
			// reordering them changes which action runs.
			builder.setItems(new CharSequence[]{getString(R.string.text_note_dlg_send_pcemail_str),
					getString(R.string.text_note_dlg_send_email_str),
					getString(R.string.text_note_dlg_send_sms_str),
					getString(R.string.text_note_share_weibo),
					getString(R.string.text_note_share_weixin),
					getString(R.string.text_note_dlg_del_str)}, new TextNoteMenuClickListener(this));
			builder.create().show();
		}
	}

	/** 分享当前记事到微信。*/
	void shareToWeixin() {
		String content = currentNote.content;
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
		} else {
			WXTextObject textObject = new WXTextObject();
			textObject.text = content;
			WXMediaMessage message = new WXMediaMessage();
			message.mediaObject = textObject;
			message.description = content;
			SendMessageToWX.Req request = new SendMessageToWX.Req();
			// The timestamp gives each request its own transaction string.
			request.transaction = "text" + System.currentTimeMillis();
			request.message = message;
			// Needs the registerApp call made in onCreate.
			wxApiHandle.sendReq(request);
		}
	}

	public final void setSearchKeyword(String keyword) {
		searchKeyword = keyword;
		// Each keyword change reloads the list right away.
		refreshNotes();
	}

	@Override
	public final void onComplete() {
		// Posted with runOnUiThread, which runs it at once when already on the UI thread.
		runOnUiThread(new SendSuccessWeiboRunnable(this));
	}

	@Override
	public final void onError() {
		runOnUiThread(new SendFailRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 refreshes the list whatever the result code.
		if (requestCode == 100) {
			this.refreshNotes();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		((SimpleNoteActivityGroup) getParent()).uploadDailyStats();
		// Daily stats are uploaded on every back press. The screen only closes once the shortcut
		// flag is on; before that the shortcut dialog is shown instead.
		if (!SimpleNoteActivityGroup.isShortcutFlagOn())
			((SimpleNoteActivityGroup) getParent()).showShortcutDialog();
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text_note_init);
		listView = (AddressBookListView) findViewById(R.id.text_note_listview_id);
		listView.setCacheColorHint(0);
		// The lists are created only if absent, so any lists that already exist are kept.
		if (textNotes == null) {
			textNotes = new ArrayList();
		}
		if (shownNotes == null) {
			shownNotes = new ArrayList();
		}
		this.adapter = new TextNoteAdapter(getApplicationContext(), (ArrayList) shownNotes);
		listView.setAdapter(this.adapter);
		// The app must be registered before shareToWeixin can send a request.
		wxApiHandle = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApiHandle.registerApp("YOUR_WEIXIN_APP_ID");
		weiboClient = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sina.com");
		// 设置各种监听器
		listView.setOnItemClickListener(new TextNoteItemClickListener(this));
		listView.setOnItemLongClickListener(new TextNoteItemLongClickListener(this));
		adapter.setListener(new TextNoteOperationListener(this));

		// 刷新显示列表。
		this.refreshNotes();
	}
	@Override
	protected void onDestroy() {
		// Dropping these references lets the list, adapter and DAO be released with the activity.
		if (adapter != null) {
			adapter = null;
		}
		if (textNotes != null) {
			textNotes = null;
		}
		if (shownNotes != null) {
			shownNotes = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (alertDialog != null) {
			alertDialog = null;
		}
		if (textNoteDao != null) {
			textNoteDao = null;
		}
		// A refresh still running must not post to the lists cleared above.
		if (handler != null) {
			handler.removeMessages(TextNoteHandler.UPDATE_LIST);
			handler = null;
		}
		super.onDestroy();
	}

	// 启动Activity
	@Override
	protected void onStart() {
		super.onStart();
	}
}

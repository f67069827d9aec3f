/*
 * Searches saved text notes as the user types and lists the results, with per-note actions and
 * batch actions. Each text change calls loadNotes, which starts a new IntelligentSearchLoadThread.
 * queryNotes builds a LIKE filter from searchCondition and the typed keyword and replaces
 * searchResults. refreshDisplayList copies the results into displayList, the list the adapter was
 * built on. currentNote is the note that the static menu, share and delete methods act on.
 * dataChanged records deletions so that onBackPressed can return result code 3 instead of 1.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import itop.mobile.simplenote.adapter.IntelligentSearchAdapter;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;

public class IntelligentSearchActivity extends Activity implements TextWatcher, RequestListener {
	/* 界面返回按钮 */
	private Button backButton = null;
	/* 文字日历更多以及系统设置按钮 */
	private TopFunButton setButton = null;
	/* 搜索结果全选按钮 */
	TopFunButton selectAllButton = null;
	/* 查看搜索结果 */
	private TopFunButton browseAllButton = null;
	/* 搜索框 */
	EditText searchEdit = null;
	/* 添加搜索结果至首页时间轴按钮 */
	private TopFunButton batchAddButton = null;
	/* 搜索结果存为记事按钮 */
	private TopFunButton batchSaveButton = null;
	/* 搜索全选等操作按钮 */
	private LinearLayout batchOperLayout = null;
	/* 搜索结果展示适配器 */
	IntelligentSearchAdapter adapter = null;
      /* 搜索结果 */
       List searchResults = null;
       /* 搜索结果展示List */
       List displayList = null;
       /* 搜索结果展示界面 */
	private  AddressBookListView listView = null;
	/* 文字日历数据库DAO */
	TextNoteDao noteDao = null;
	/* 文字日历搜索条件 */
	String searchCondition = "";
	/* 搜索框关键字 */
	String keyword = "";
	/* 文字日历分享时当前数据 */
	TextNote currentNote = null;
	/* 微信接口操作 */
	IWXAPI wxApi;
	/* 新浪微博操作 */
	static Oauth2AccessToken weiboToken; 
	Weibo weiboAuth = null;
	/* 处理搜索结果 */
	Handler handler = new IntelligentSearchHandler(this);
	/* 该标识用来表示是否需要重新加载文字日历首页 true:重新刷新搜索结果 */
	boolean dataChanged = false;
	/* 搜索结果是否已全选 */
	boolean allSelected = false;

	/* 用搜索结果刷新列表 */
	static void refreshDisplayList(IntelligentSearchActivity activity) {
		// displayList is the same object the adapter was given, so it is cleared and refilled in
		// place. Assigning a new list would leave the adapter showing the old one. Call this on
		// the UI thread, because it notifies the adapter.
		activity.displayList.clear();
		activity.displayList.addAll(activity.searchResults);
		activity.adapter.notifyDataSetChanged();
	}

	/* 按编号删除文字日历 */
	static void deleteNote(IntelligentSearchActivity activity, Integer rowId) {
		// Null or non-positive ids are ignored. After a delete, only the changed flag is set and
		// the list is not refreshed here.
		if (rowId != null && rowId.intValue() > 0) {
			if (activity.noteDao == null) {
				activity.noteDao = NoteApplication.getInstance().getTextNoteDao();
			}
			activity.noteDao.deleteById(rowId);
			markDataChanged(activity);
		}
	}

	/* 分享到新浪微博（最多140字） */
	static void shareToWeibo(IntelligentSearchActivity activity) {
		StatusesAPI statusApi = new StatusesAPI(weiboToken);
		String content = activity.currentNote.content;
		if (!TextUtils.isEmpty(content)) {
			// Content is capped at 140 characters, for example a 300-character note posts its
			// first 140. The result arrives through onComplete or onError.
			statusApi.update(content.length() >= 140 ? content.substring(0, 140) : content, activity);
		} else {
			Toast.makeText(activity, activity.getString(R.string.send_weibo_content_empty), Toast.LENGTH_SHORT).show();
		}
	}

	/* 按搜索条件和关键字查询文字日历 */
	static void queryNotes(IntelligentSearchActivity activity) {
		if (activity.noteDao == null) {
			activity.noteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		// The keyword is reread from the search box on every call.
		activity.keyword = activity.searchEdit.getText().toString();
		String selection = null;
		// Each of the search condition and the keyword adds its LIKE when not empty; with neither
		// the query runs with no selection.
		if (!TextUtils.isEmpty(activity.searchCondition)) {
			// Single quotes are doubled so the text stays inside the SQL literal, for example it's
			// becomes it''s. With condition work and keyword plan, the filter is both LIKE clauses
			// joined by AND.
			selection = "TEXTNOTE_CONTENT LIKE '%" + activity.searchCondition.replace("'", "''") + "%'";
		}
		if (!TextUtils.isEmpty(activity.keyword)) {
			selection = (selection == null ? "" : selection + " AND ") + "TEXTNOTE_CONTENT LIKE '%" + activity.keyword.replace("'", "''") + "%'";
		}
		// searchResults is replaced by the new list, and displayList stays unchanged until
		// refreshDisplayList runs.
		activity.searchResults = activity.noteDao.queryWithSelection(selection, "TEXTNOTE_TYPE ASC,TEXTNOTE_COUNT ASC,TEXTNOTE_TIME DESC ");
	}

	/* 显示操作菜单 */
	static void showMenuDialog(IntelligentSearchActivity activity) {
		// A note without a row id, such as a fresh TextNote, gets no menu. The listener receives
		// the position in the item array below, so its handling must follow this order.
		if (activity.currentNote.rowId != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.text_note_menu_sel_str);
			builder.setIcon(R.drawable.dialog_logo);
			builder.setItems(new CharSequence[]{activity.getString(R.string.text_note_dlg_send_email_str),
					activity.getString(R.string.text_note_dlg_send_sms_str),
					activity.getString(R.string.text_note_share_weibo),
					activity.getString(R.string.text_note_share_weixin),
					activity.getString(R.string.text_note_dlg_del_str)}, new IntelligentSearchMenuClickListener(activity));
			builder.create().show();
		}
	}

	static void markDataChanged(IntelligentSearchActivity activity) {
		// The flag is only ever set in this class and is read when the user leaves through the
		// back key.
		activity.dataChanged = true;
	}

	/* 分享到微信 */
	static void shareToWeixin(IntelligentSearchActivity activity) {
		String content = activity.currentNote.content;
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
		} else {
			WXTextObject textObject = new WXTextObject();
			textObject.text = content;
			WXMediaMessage message = new WXMediaMessage();
			message.mediaObject = textObject;
			message.description = content;
			SendMessageToWX.Req request = new SendMessageToWX.Req();
			// Each request gets a tag made of text plus the current millisecond time, so repeated
			// shares carry different tags.
			request.transaction = "text" + System.currentTimeMillis();
			request.message = message;
			activity.wxApi.sendReq(request);
		}
	}

	@Override
	public final void onComplete() {
		// The Weibo result is handed to the UI thread, where the runnable can safely touch views.
		runOnUiThread(new IntelligentSearchShareRunnable(this));
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public final void onError() {
		runOnUiThread(new IntelligentSearchSendFailRunnable(this));
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onBackPressed() {
		// An empty TextNote is always returned. The code is 3 when dataChanged is set and 1
		// otherwise, and both are set before super.onBackPressed finishes the activity.
		Intent data = new Intent();
		TextNote textNote = new TextNote();
		data.putExtra("text_note_model_data", textNote);
		if(dataChanged){
			setResult(3, data);
		}else{
			setResult(1, data);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*去掉应用标题栏*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intelligent_search);
		/* 获取文字日历搜索条件 */
		searchCondition = getIntent().getStringExtra("text_note_search_condition");
		/* 返回按钮 */
		backButton = (Button) findViewById(R.id.intelligent_back_id);
		/* 文字日历设置按钮 */
		setButton = (TopFunButton) findViewById(R.id.intelligent_set_btn_id);
		setButton.setBackgrounds(R.drawable.right_btn_set_hight, R.drawable.right_btn_set);
		/* 搜索全选（搜索结果） */
		selectAllButton = (TopFunButton) findViewById(R.id.select_all_id);

		/* 搜索输入框 */
		searchEdit = (EditText) findViewById(R.id.intelligent_search_id);
		/* 查看搜索结果详情按钮 */
		browseAllButton = (TopFunButton) findViewById(R.id.browser_all_id);
		/* 批量添加时间轴按钮 */
		batchAddButton = (TopFunButton) findViewById(R.id.textnote_batch_add_id);
		/* 批量存为记事按钮 */
		batchSaveButton = (TopFunButton) findViewById(R.id.textnote_batch_del_id);

		selectAllButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		browseAllButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		batchAddButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		batchSaveButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);

		/* 批量处理区 */
		batchOperLayout = (LinearLayout) findViewById(R.id.intelligent_batch_oper_id);
		/* 搜索结果显示列表区 */
		listView = (AddressBookListView) findViewById(R.id.text_note_listview_id);
		// A transparent cache colour hint keeps the list from filling a solid colour behind rows
		// while scrolling.
		listView.setCacheColorHint(0);
		// The lists are created only if absent, and displayList must exist before the adapter is
		// built on it.
		if (searchResults == null) {
			searchResults = new ArrayList();
		}
		if (displayList == null) {
			displayList = new ArrayList();
		}
		/* 搜索结果展示适配器 */
		adapter = new IntelligentSearchAdapter(this, (ArrayList) displayList);
		/* 为列表添加适配器 */
		listView.setAdapter(adapter);
		/* 注册微信 */
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The same app id used to create wxApi is registered right away, before any share can call
		// sendReq.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		/* 初始化新浪 */
		weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sina.com");
		/* 设置返回按钮事件监听 */
		backButton.setOnClickListener(new IntelligentSearchConfirmClickListener(this));
		/* 设置事件监听 */
		setButton.setOnClickListener(new IntelligentSetClickListener(this));
		/* 搜索结果单个条目点击事件 */
		listView.setOnItemClickListener(new IntelligentSearchItemClickListener(this));
		/* 搜索结果长按事件监听 */
		listView.setOnItemLongClickListener(new IntelligentSearchItemLongClickListener(this));
		/* 批量添加搜索结果事件监听 */
		batchAddButton.setOnClickListener(new IntelligentSearchResultClickListener(this));
		/* 批量存为记事事件监听 */
		batchSaveButton.setOnClickListener(new IntelligentSearchAddClickListener(this));
		/* 搜索结果条目全选事件监听 */
		selectAllButton.setOnClickListener(new IntelligentSearchSelectAllClickListener(this));
		/* 查看搜索结果详情 */
		browseAllButton.setOnClickListener(new OpenDetailClickListener(this));
		/* 设置列表数据触摸事件监听 */
		listView.setOnTouchListener(new IntelligentSearchHideKeyboardListener(this));
		/* 搜索框内容变化事件监听 */
		searchEdit.addTextChangedListener(this);
		/* 搜索框事件监听 */
		searchEdit.setOnTouchListener(new SearchFocusTouchListener(this));
		/* 刷新列表数据 */
		loadNotes();
	}

	@Override
	protected void onDestroy() {
		// References to the adapter, the lists, the list view and the DAO are dropped before the
		// superclass teardown.
		if (adapter != null) {
			adapter = null;
		}
		if (searchResults != null) {
			searchResults = null;
		}
		if (displayList != null) {
			displayList = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (noteDao != null) {
			noteDao = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every change to the box, including deletions, starts a new load with the current text.
		loadNotes();
	}

	/* 刷新列表数据 */
	final void loadNotes() {
		// The query runs on a new thread each time, so the database work stays off the UI thread.
		new IntelligentSearchLoadThread(this).start();
	}

	public final void setBatchOperVisible(boolean visible) {
		// GONE hides the batch action bar and frees its space, rather than leaving a blank gap.
		if (visible) {
			batchOperLayout.setVisibility(View.VISIBLE);
		} else {
			batchOperLayout.setVisibility(View.GONE);
		}
	}

}

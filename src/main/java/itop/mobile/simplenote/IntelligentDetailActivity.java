/*
 * Shows matching text notes one per page in a ViewFlipper, lets the user page through them, and
 * shares the current one. onCreate reads two search strings from the intent, sets up the sharing
 * APIs and calls loadNotes last. loadNotes queries the notes, adds one TextNoteContentView per
 * note in list order, and starts on the first result. Every touch reaches a GestureDetector whose
 * fling and tap callbacks call showNextPage or showPreviousPage. Those methods keep currentIndex,
 * currentNote and the flipper's displayed child in step. The static share methods act on
 * currentNote, and the Weibo request callbacks post their follow-up runnables to the UI thread.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.view.TextNoteContentView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;

public class IntelligentDetailActivity extends Activity implements GestureDetector.OnGestureListener, RequestListener {
	/* 返回按钮 */
	private Button backButton = null;
	/* 编辑按钮 */
	private TopFunButton editButton = null;
	/* 分享按钮 */
	private TopFunButton shareButton = null;
	/* 当前显示的文字日历数据 */
	TextNote currentNote = null;
	/* 文字日历展示界面 */
	private ViewFlipper flipper = null;
	/* 事件监听 */
	private GestureDetector gestureDetector = null;
	/* 搜索结果 */
	private List notes = null;
	/* 文字日历数据显示当前索引号 */
	private int currentIndex = -1;
	/* 文字日历DAO */
	private TextNoteDao noteDao = null;
	/* 文字日历搜索条件 */
	private String condition = null;
	/* 时间轴搜索条件 */
	private String sliderParams = null;
	/* 微信接口操作 */
	IWXAPI wxApi;
	/* 新浪微博操作 */
	static Oauth2AccessToken weiboToken;
	Weibo weiboAuth = null;

	@Override
	public final void onComplete() {
		// The request listener's result is posted with runOnUiThread, so the runnable it queues
		// can touch views.
		runOnUiThread(new IntelligentWeiboRunnable(this));
	}

	@Override
	public final void onError() {
		runOnUiThread(new IntelligentSendFailRunnable(this));
	}

	/* 分享到新浪微博（最多140字） */
	static void shareToWeibo(IntelligentDetailActivity activity) {
		StatusesAPI statusApi = new StatusesAPI(weiboToken);
		String content = activity.currentNote.content;
		if (!TextUtils.isEmpty(content)) {
			// At most 140 characters are posted. A 200-character note is cut to its first 140,
			// while a 90-character note goes whole. This activity is the listener, so the result
			// comes back through onComplete or onError.
			statusApi.update(content.length() >= 140 ? content.substring(0, 140) : content, activity);
		} else {
			Toast.makeText(activity, activity.getString(R.string.send_weibo_content_empty), Toast.LENGTH_SHORT).show();
		}
	}

	/* 分享到微信 */
	static void shareToWeixin(IntelligentDetailActivity activity) {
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
			// The transaction tag appends the current millisecond time to text, so repeated shares
			// carry different tags.
			request.transaction = "text" + System.currentTimeMillis();
			request.message = message;
			activity.wxApi.sendReq(request);
		}
	}

	/* 通过邮件发送 */
	static void shareByEmail(IntelligentDetailActivity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:user@mail.example"));
		intent.setType("text/plain");
		String content = activity.currentNote.content;
		// With empty content only a toast is shown and no mail intent is started.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
		} else {
			intent.putExtra(Intent.EXTRA_SUBJECT, content.length() < 15 ? content : content.substring(0, 10));
			intent.putExtra(Intent.EXTRA_TEXT, content);
			activity.startActivity(intent);
		}
	}

	/* 通过短信发送 */
	static void shareBySms(IntelligentDetailActivity activity) {
		// When there is no current note, nothing happens. An empty note shows a toast instead of
		// opening the SMS screen, which receives the whole note as a serializable extra.
		if (activity.currentNote != null) {
			if (TextUtils.isEmpty(activity.currentNote.content)) {
				Toast.makeText(activity, activity.getString(R.string.text_write_empty_str), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, QuickSendSmsActivity.class);
				intent.putExtra("text_note_model_data", activity.currentNote);
				activity.startActivity(intent);
			}
		}
	}

	/* 标识除点击以及滑动手势均不响应 */
	private boolean isGestureInView(MotionEvent e1, MotionEvent e2) {
		// The fling start event can be null, so both events are checked. A gesture counts only if
		// both its start and end points lie inside the visible rectangle of the page currently
		// shown.
		if (e1 == null || e2 == null) {
			return false;
		}
		TextNoteContentView currentView = (TextNoteContentView) flipper.getCurrentView();
		if (currentView == null) {
			return false;
		}
		/* 获取当前文字显示区域 */
		Rect rect = new Rect();
		currentView.getGlobalVisibleRect(rect);
		int startX = (int) e1.getX();
		int startY = (int) e1.getY();
		int endX = (int) e2.getX();
		int endY = (int) e2.getY();
		return rect.contains(startX, startY) && rect.contains(endX, endY);
	}

	private void loadNotes() {
		// The DAO is fetched lazily from the application the first time notes are loaded.
		if (noteDao == null) {
			noteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		String selection = null;
		if (!TextUtils.isEmpty(condition)) {
			// Single quotes are doubled so the keyword stays inside the SQL literal, e.g. it's
			// becomes 'it''s'. Each of condition and sliderParams adds its LIKE when not empty.
			selection = "TEXTNOTE_CONTENT LIKE '%" + condition.replace("'", "''") + "%'";
		}
		if (!TextUtils.isEmpty(sliderParams)) {
			// When both strings are present, the two LIKE clauses are joined with AND. For
			// example, condition work and slider text plan select notes containing both words.
			selection = (selection == null ? "" : selection + " AND ") + "TEXTNOTE_CONTENT LIKE '%" + sliderParams.replace("'", "''") + "%'";
		}
		// Results are sorted by type ascending, then count ascending, then newest time first.
		notes = noteDao.queryWithSelection(selection, "TEXTNOTE_TYPE ASC,TEXTNOTE_COUNT ASC,TEXTNOTE_TIME DESC ");
		// With no match currentNote is an empty note, so sharing shows the empty-content toast.
		currentNote = notes.isEmpty() ? new TextNote() : (TextNote) notes.get(0);
		for (int i = 0; i < notes.size(); i++) {
			TextNote note = (TextNote) notes.get(i);
			TextNoteContentView contentView = new TextNoteContentView(this);
			contentView.setTitleAndContent(getString(R.string.text_note_detail_time_str) + note.time, note.content);
			flipper.addView(contentView);
			// currentNote is the first result, so currentIndex normally becomes 0. If rowIds
			// repeat, the last page with an equal rowId is chosen.
			if (note.rowId.equals(currentNote.rowId)) {
				currentIndex = i;
			}
		}
		// This shows the page for the note chosen above, so the index and the displayed child
		// agree before any paging.
		flipper.setDisplayedChild(currentIndex);
	}

	/* 向左滑动 */
	private void showNextPage() {
		if (flipper != null) {
			/* 索引号加1(不能超出总页面数) */
			currentIndex = flipper.getDisplayedChild() + 1 >= flipper.getChildCount() ? flipper.getChildCount() - 1 : flipper.getDisplayedChild() + 1;
			if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
				Toast.makeText(getApplicationContext(), getString(R.string.flipper_last_page_str), Toast.LENGTH_SHORT).show();
			} else {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_left_out));
				// Reading notes at the flipper's index is valid because loadNotes added exactly
				// one view per note, in list order.
				currentNote = (TextNote) notes.get(currentIndex);
				flipper.showNext();
			}
		}
	}

	/* 向右滑动 */
	private void showPreviousPage() {
		if (flipper != null) {
			/* 索引号减1(不能超出总页面数) */
			currentIndex = flipper.getDisplayedChild() - 1 < 0 ? 0 : flipper.getDisplayedChild() - 1;
			if (flipper.getDisplayedChild() == 0) {
				Toast.makeText(getApplicationContext(), getString(R.string.flipper_first_page_str), Toast.LENGTH_SHORT).show();
			} else {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_right_out));
				currentNote = (TextNote) notes.get(currentIndex);
				flipper.showPrevious();
			}
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before the child views do, so swipes over the note text
		// still page. The event is then dispatched normally.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 去掉应用标题栏 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intelligent_detail);

		/*获取界面布局*/
		backButton = (Button) findViewById(R.id.simple_mail_back_id);
		editButton = (TopFunButton) findViewById(R.id.back_to_edit_id);
		editButton.setBackgrounds(R.drawable.title_edit_hight, R.drawable.title_edit);
		shareButton = (TopFunButton) findViewById(R.id.right_share_btn_id);
		shareButton.setBackgrounds(R.drawable.right_btn_share_hight, R.drawable.right_btn_share);
		flipper = (ViewFlipper) findViewById(R.id.vf_simple_mail_content_id);
		notes = new ArrayList();
		condition = getIntent().getStringExtra("text_note_condition_data");
		/*文字日历详情搜索条件*/
		sliderParams = getIntent().getStringExtra("text_note_slever_params");
		/* 添加事件监听 */
		gestureDetector = new GestureDetector(this);
		/* 注册微信 */
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The same app id used to create wxApi is registered here, before any share can call
		// sendReq.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		/* 初始化新浪 */
		weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sina.com");

		/* 返回事件监听 */
		backButton.setOnClickListener(new IntelligentCloseClickListener(this));
		/* 编辑事件监听 */
		editButton.setOnClickListener(new IntelligentOpenDetailClickListener(this));
		/* 分享事件监听 */
		shareButton.setOnClickListener(new IntelligentShareClickListener(this));
		// loadNotes runs last because it needs the flipper and both search strings assigned above.
		loadNotes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/* 识别滑动方向为向左滑动还是向右滑动 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (isGestureInView(e1, e2)) {
			/* 屏幕中线 */
			int halfScreen = this.getResources().getDisplayMetrics().widthPixels * 1 / 2;
			int deltaX = (int) Math.abs(e2.getX() - e1.getX());
			int deltaY = (int) Math.abs(e2.getY() - e1.getY());
			// Mostly vertical flings are consumed without changing page.
			if (deltaY > deltaX) {
				return true;
			}
			// A right-to-left fling that starts in the right half goes forward. A left-to-right
			// fling that starts in the left half goes back. Any other fling returns false.
			if (e1.getX() > halfScreen && e1.getX() - e2.getX() > 0) {
				showNextPage();
				return true;
			}
			if (e1.getX() < halfScreen && e2.getX() - e1.getX() > 0) {
				showPreviousPage();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/* 点击屏幕左右半边翻页 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The tap is passed as both ends so the same in-view check covers a single point. The
		// right half goes to the next page and the left half to the previous one. A tap exactly on
		// the midline does nothing.
		if (isGestureInView(e, e)) {
			/* 屏幕中线 */
			int halfScreen = this.getResources().getDisplayMetrics().widthPixels * 1 / 2;

			if (e.getX() > halfScreen) {
				showNextPage();
				return true;
			}
			if (e.getX() < halfScreen) {
				showPreviousPage();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		// The hint toast appears on every start, including a return from another screen.
		Toast.makeText(this, getString(R.string.text_note_detail_tips), Toast.LENGTH_LONG).show();
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}

/*
 * Shows one mail at a time from the list SimpleMailActivity passes in, as one
 * SimpleMailContentView page per mail inside a ViewFlipper. Every touch goes through
 * dispatchTouchEvent to a GestureDetector that calls this activity's onSingleTapUp and onFling.
 * These move to the next or previous page, keeping currentIndex and currentMail in step, and call
 * markRead for each mail shown. The share, store and recommend buttons hand off to listener
 * classes, and the send and store methods here act on currentMail. Weibo results come back through
 * the RequestListener methods and are posted to the UI thread.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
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

import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.database.SimpleMailDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.view.SimpleMailContentView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;

public class SimpleMailDetailActivity 
	extends Activity implements GestureDetector.OnGestureListener, RequestListener {
	private Button backButton = null;
	private TopFunButton recommendButton = null;
	private TopFunButton storeButton = null;
	private TopFunButton shareButton = null;
	
	MailInfo currentMail = null;
	
	private ViewFlipper contentFlipper = null;
	
	private GestureDetector gestureDetector = null;
	
	private ArrayList mailList = null;
	
	/**
	 * Index of the shown mail in both mailList and the flipper's children, which buildPages keeps
	 * in the same order; it is -1 until buildPages finds a match.
	 */
	private int currentIndex = -1;
	
	/**
	 * sendWeibo builds its StatusesAPI from this shared token.
	 */
	static Oauth2AccessToken weiboToken	= null;
	Weibo weiboShareApi = null;
	
	IWXAPI wxApi;
	
	ServerApi mailApi = null;
	
	TextNoteDao noteDao = null;
	
	SimpleMailDao mailDao = null;
	
	/**
	 * 将当前邮件内容发送到微博，超过140字时截断
	 */
	void sendWeibo() {
		StatusesAPI weiboApi = new StatusesAPI(weiboToken);
		String content = TextHelper.htmlToText(this.currentMail.content);
		if(!TextUtils.isEmpty(content)) {
			// Text of 140 characters or more is cut to its first 140, so a 200-character text
			// sends characters 0 to 139; the result arrives in onComplete or onError because this
			// activity is the listener.
			weiboApi.update(content.length() >= 140 ? content.substring(0, 140) : content, this);
		} else {
			Toast.makeText(this, getString(R.string.send_weibo_content_empty), Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean isTouchInContent(MotionEvent downEv, MotionEvent moveEv)
	{
		boolean touchInMe = false;
		if(downEv !=  null && moveEv != null) {
			SimpleMailContentView currenView = (SimpleMailContentView) contentFlipper.getCurrentView();
			if(currenView != null) {
				Rect currenRect = new Rect();
				currenView.getGlobalVisibleRect(currenRect);
				int xdown = (int) downEv.getX();
				int ydown = (int) downEv.getY();
				int xup = (int) moveEv.getX();
				int yup = (int) moveEv.getY();
								
				// Both points must lie inside the current page's visible rectangle; onSingleTapUp
				// passes the same event twice, which makes this a single-point test.
				touchInMe = currenRect.contains(xdown, ydown) && currenRect.contains(xup, yup);
			}
		}
		
		return touchInMe;
	}
	
	/**
	 * 将当前邮件转存为便签，并在登录状态下通知服务器
	 */
	void storeMail() {
		if(this.currentMail != null) {
			// Boolean.valueOf counts only the string "true", in any letter case, as true, so a
			// null or any other flag means the mail is not yet stored.
			if(Boolean.valueOf(this.currentMail.storedFlag)) {
				Toast.makeText(this, getString(R.string.simple_note_stored_toast), Toast.LENGTH_SHORT).show();
			} else {
				if(this.noteDao == null) {
					this.noteDao = NoteApplication.getInstance().getTextNoteDao();
				}
				
				TextNote note = new TextNote();
				note.title = TextHelper.htmlToText(this.currentMail.title);
				note.content = TextHelper.htmlToText(this.currentMail.content);
				note.time = DateUtil.getCurrentTime();
				note.type = 100;
				note.count = TextHelper.displayWidth(note.content);
				this.noteDao.insert(note);
				
				if(this.mailApi == null) {
					this.mailApi = NoteApplication.getInstance().getServerApi();
				}
				
				Integer userId = NoteApplication.getInstance().getAccountId();
				// The server is told only for an account id above zero, and only if getAccountInfo
				// returns a non-empty key, which uploadStoredMail then needs.
				if(userId != null && userId.intValue() > 0) {
					String phone = NetWorkMonitor.getPhoneNumber(this);
					String mac = NetWorkMonitor.getWifiMacAddress(this);
					String imsi = SubscriberIdUtil.getSubscriberId(this);
					String model = Build.MODEL;
					String deviceId = NetWorkMonitor.getDeviceId(this);
					String version = null;
					try {
						PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
						if(packageInfo != null) {
							// Gives text such as "2.1/7" (versionName/versionCode); if the package
							// lookup fails, version stays null and is sent as null.
							version = String.valueOf(packageInfo.versionName) + "/" + packageInfo.versionCode;
						}
					} catch (PackageManager.NameNotFoundException ex) {
						ex.printStackTrace();
					}
					
					UserInfo result = this.mailApi.getAccountInfo(userId, phone, mac, deviceId, model, version, imsi, "0");
					if(result != null && !TextUtils.isEmpty(result.key)) {
						this.mailApi.uploadStoredMail(userId, this.currentMail.mailId, result.key);
					}
				}
				
				//更新转存次数
				UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
				// The stats object is read, incremented and handed back with setUsageStats, so the
				// application keeps the new count.
				usageStats.smStoreTimes++;
				NoteApplication.getInstance().setUsageStats(usageStats);
				
				if(this.mailDao == null) {
					this.mailDao = NoteApplication.getInstance().getSimpleMailDao();
				}
				
				// Set after the note is saved and then persisted with updateMail, so a second
				// press shows the stored toast instead of adding another note.
				this.currentMail.storedFlag = "true";
				this.mailDao.updateMail(this.currentMail);
				Toast.makeText(this, getString(R.string.simple_note_store_suc), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Every mail in the list needs a non-null mailId. If no id matches, currentIndex stays -1, and
	 * setDisplayedChild wraps that to the last page. The matching list entry becomes currentMail, so
	 * paging away and back keeps its read and stored flags.
	 */
	private void buildPages() {
		for(int i = 0; i < mailList.size(); i++) {
			MailInfo mail = (MailInfo) mailList.get(i);
			SimpleMailContentView contentView = new SimpleMailContentView(this);
			contentView.setMail(mail);
			// Pages are added in list order, so flipper child i shows mailList entry i.
			contentFlipper.addView(contentView);
			
			if(mail.mailId.equals(currentMail.mailId)) {
				this.currentIndex = i;
				this.currentMail = mail;
			}
		}
		
		this.contentFlipper.setDisplayedChild(this.currentIndex);
		
		//添加已经读标志
		markRead();
	}
	
	private void markRead() {
		if(this.mailDao == null) {
			this.mailDao = NoteApplication.getInstance().getSimpleMailDao();
		}
		
		// readedFlag changes only in memory here; it reaches the database only through the
		// updateMail below or a later one on the same object.
		if(!Boolean.valueOf(this.currentMail.readedFlag)) {
			this.currentMail.readedFlag = "true";
		} 
		
		// calcTimesFlag is saved before the network check, so SimpleMailInfoThread starts at most
		// once per mail, and never for that mail if it is first opened offline.
		if(!Boolean.valueOf(currentMail.calcTimesFlag)) {
			
			this.currentMail.calcTimesFlag = "true";
			this.mailDao.updateMail(this.currentMail);
			
			if(NetWorkMonitor.isNetworkAvailable(this)) {
				SimpleMailInfoThread thread = new SimpleMailInfoThread(this);
				thread.start();
			}
		}
	}
	
	private void showNextPage() {
		if(this.contentFlipper != null) {
			// Clamped to the last index: with 5 pages and page 2 shown it becomes 3; with page 4
			// shown it stays 4 and the last-page toast appears.
			this.currentIndex = (this.contentFlipper.getDisplayedChild() + 1) >= this.contentFlipper.getChildCount() ? this.contentFlipper.getChildCount() - 1 : (this.contentFlipper.getDisplayedChild() + 1);
			if(this.contentFlipper.getDisplayedChild() == (this.contentFlipper.getChildCount() -1)) {
				Toast.makeText(this.getApplicationContext(), getString(R.string.flipper_last_page_str), Toast.LENGTH_SHORT).show();
			} else {
				this.contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_left_in));
		    	this.contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_left_out));		    	
		    	// currentMail is switched before showNext, so markRead acts on the mail now shown.
		    	this.currentMail = (MailInfo) this.mailList.get(this.currentIndex);
		    	this.contentFlipper.showNext();
		    	
		    	//增加已读标志
		    	markRead();
			}
		}
	}
	
	/**
	 * 将当前邮件内容以文本消息分享到微信
	 */
	void sendWeixin() {
		String content = TextHelper.htmlToText(this.currentMail.content);
		if(TextUtils.isEmpty(content)) {
			Toast.makeText(this, this.getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
		} else {
			WXTextObject textObject = new WXTextObject();
			textObject.text = content;
			WXMediaMessage message = new WXMediaMessage();
			message.mediaObject = textObject;
			message.description = content;
			SendMessageToWX.Req request = new SendMessageToWX.Req();
			// The current time gives each request a different transaction id.
			request.transaction = "text" + System.currentTimeMillis();
			request.message = message;
			this.wxApi.sendReq(request);
		}
	}
	
	private void showPreviousPage() {
		if(this.contentFlipper != null) {
			// Clamped at 0: from page 3 it becomes 2; from page 0 it stays 0 and the first-page
			// toast appears.
			this.currentIndex = (this.contentFlipper.getDisplayedChild() - 1) < 0 ? 0 : (this.contentFlipper.getDisplayedChild() - 1);
			if(this.contentFlipper.getDisplayedChild() == 0) {
				Toast.makeText(this.getApplicationContext(), getString(R.string.flipper_first_page_str), Toast.LENGTH_SHORT).show();
			} else {
				this.contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_right_in));
		    	this.contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.scroll_right_out));		    	
		    	this.currentMail = (MailInfo) this.mailList.get(this.currentIndex);
		    	this.contentFlipper.showPrevious();
		    	markRead();
			}
		}
	}
	
	/**
	 * 通过邮件客户端发送当前邮件内容
	 */
	void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:user@mail.example"));
		intent.setType("text/plain");
		String content = TextHelper.htmlToText(this.currentMail.content);
		if(TextUtils.isEmpty(content)) {
			Toast.makeText(this, this.getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
		} else {
			// Text shorter than 15 characters is used whole as the subject; longer text gives its
			// first 10 characters, so a 20-character text gets a 10-character subject.
			intent.putExtra(Intent.EXTRA_SUBJECT, content.length() < 15 ? content : content.substring(0, 10));
			intent.putExtra(Intent.EXTRA_TEXT, content);
			this.startActivity(intent);
		}
	}
	
	/**
	 * 打开短信发送页面，发送当前邮件内容
	 */
	void sendSms() {
		if(this.currentMail != null) {
			if(TextUtils.isEmpty(TextHelper.htmlToText(this.currentMail.content))) {
				Toast.makeText(this, getString(R.string.text_write_empty_str), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, QuickSendSmsActivity.class);
				TextNote note = new TextNote();
				// As in storeMail, the title and content are handed over as plain text.
				note.title = TextHelper.htmlToText(this.currentMail.title);
				note.content = TextHelper.htmlToText(this.currentMail.content);
				note.type = 0;
				note.count = TextHelper.displayWidth(note.content);
				note.time = DateUtil.getCurrentTime();
				intent.putExtra("text_note_model_data", note);
				this.startActivity(intent);
			}
		}
	}

	//=====================微博客户端===========================================
	@Override
	public final void onComplete() {
		// The SDK may call back on a thread other than the UI thread, so the follow-up work is
		// posted with runOnUiThread.
		this.runOnUiThread(new SimpleMailWeiboRunnable(this));
	}
	
	@Override
	public final void onError() {
		this.runOnUiThread(new SimpleMailSendFailRunnable(this));
	}
	
	//=====================响应事件================================================
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// Every event reaches the detector before normal dispatch, so taps and flings over page
		// views are seen even when a child view consumes them; the normal dispatch result is still
		// returned.
		this.gestureDetector.onTouchEvent(ev);
	    return super.dispatchTouchEvent(ev);
	}

    /** 
     * 屏幕单击 
     */ 
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(isTouchInContent(e, e)) {
			// Half the screen width splits the page: on a 720-pixel screen a tap with x above 360
			// goes forward, one below 360 goes back, and one at exactly 360 does neither and
			// returns false.
			int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.5);
			if(e.getX() > width) {
				showNextPage();
				return true;
			}
			
			if(e.getX() < width) {
				showPreviousPage();
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if(isTouchInContent(e1, e2)) {
			int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.5);
			
			int xMove = (int) Math.abs(e2.getX() - e1.getX());
			int yMove = (int) Math.abs(e2.getY() - e1.getY());
			
			//左右移动发生的值大于上下移动则执行左右滑动功能
			if(yMove > xMove) {
				return true;
			}
			
			// Going forward needs a start on the right half and a leftward move; on a 720-pixel
			// screen a fling from x 500 to x 200 shows the next page.
			if(e1.getX() > width && (e1.getX() - e2.getX()) > 0) {
				showNextPage();
				return true;
			}
			
			// Going back needs a start on the left half and a rightward move.
			if(e1.getX() < width && (e2.getX() - e1.getX()) > 0) {
				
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dispatchTouchEvent has already passed this event to the detector.
		return super.onTouchEvent(event);
	}
		
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_simplemail_detail);
		
		this.backButton = (Button) findViewById(R.id.simple_mail_back_id);
		this.recommendButton = (TopFunButton) findViewById(R.id.right_recommend_btn_id);
		this.storeButton = (TopFunButton) findViewById(R.id.right_store_btn_id);
		this.shareButton = (TopFunButton) findViewById(R.id.right_share_btn_id);
		
		recommendButton.setBackgrounds(R.drawable.right_btn_recommend_hight, R.drawable.right_btn_recommend);
		storeButton.setBackgrounds(R.drawable.right_btn_save_hight, R.drawable.right_btn_save);
		this.shareButton.setBackgrounds(R.drawable.right_btn_share_hight, R.drawable.right_btn_share);
		
		this.contentFlipper = (ViewFlipper) this.findViewById(R.id.vf_simple_mail_content_id);
		
		// This activity is the detector's listener, so the detector calls onSingleTapUp and
		// onFling above.
		this.gestureDetector = new GestureDetector(this);
				
		//初始化数据概要数据和请求数据
		this.currentMail = (MailInfo) this.getIntent().getSerializableExtra("simple_mail_model_data");
		this.mailList = (ArrayList) this.getIntent().getSerializableExtra("simple_mail_list_data");
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		
		weiboShareApi = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sina.com");
		
		//设置关闭按钮的事件监听器
		this.backButton.setOnClickListener(new SimpleMailDetailCloseClickListener(this));
		
		//设置推荐事件监听器
		this.recommendButton.setOnClickListener(new SimpleMailRecommendClickListener(this));
		
		//设置转存按钮的监听器
		this.storeButton.setOnClickListener(new SimpleMailStoreClickListener(this));
		
		//设置分享点击边监听器
		this.shareButton.setOnClickListener(new SimpleMailShareClickListener(this));
		
		// Runs last, because it needs the flipper, currentMail and mailList set above.
		buildPages();
	}
	
	//=====================响应事件================================================
	
	@Override
	protected void onStart() {
		String toastStr  = this.getString(R.string.text_note_detail_tips);
		// Shown on every start, so it also appears when this screen comes back from another
		// activity.
		Toast.makeText(this, toastStr, Toast.LENGTH_LONG).show();
		
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}

/*
 * Shows the inbox as a list backed by mailList, which the adapter built in onCreate holds
 * directly, so every method changes that list in place and then calls notifyDataSetChanged.
 * onCreate sets up the views and listeners and starts a background load; refreshMails and
 * loadNextPage start further loads and show the loading footer first. appendLoadedMails moves
 * loadedMails into mailList and saves to the database the newMails not yet stored today. A tapped
 * mail goes to SimpleMailDetailActivity together with the whole list, and on return loadList
 * re-reads the first rows from the database.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import itop.mobile.simplenote.adapter.SimpleMailAdapter;
import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.database.SimpleMailDao;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.LoadingProgressView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;

public class SimpleMailActivity extends Activity {
	private Button backButton = null;
	private TopFunButton refreshButton = null;
	
	private AddressBookListView mailListView = null;
	
	LoadingProgressView loadingView = null;
	
	SimpleMailAdapter mailAdapter = null;
	
	/**
	 * Passed to startActivityForResult in openMailDetail and matched in onActivityResult to
	 * trigger the reload.
	 */
	private final static int REQUEST_SIMPLE_MAIL_DETAIL = 100;
	
	/**
	 * 网络服务接口定义
	 */
	ServerApi mailApi = null;
	
	/**
	 * 便签数据管理
	 */
	SimpleMailDao mailDao = null;
	
	/**
	 * 加载的收件数据
	 */
	ArrayList loadedMails = null;
	
	/**
	 * 已经缓存的收件箱内容
	 */
	ArrayList mailList = null;
	
	/**
	 * 首次查询完毕后增加的内容
	 */
	ArrayList newMails = null;
	
	/**
	 * openMailDetail sends this as the detail page's starting mail, so it has to be set before
	 * that call.
	 */
	MailInfo selectedMail = null;
	
	Handler handler = new SimpleMailHandler(this);
	
	boolean canLoadMore = false;
	
	int offset = 0;
	
	/**
	 * loadList adds this to FIRST_LOAD_LIST_NUM, so a reload covers the rows already counted plus
	 * one first page.
	 */
	int loadedCount = 0;
		
	private static final int FIRST_LOAD_LIST_NUM = 12; 
	
	final void loadList() {
		int start = 0;
		// With loadedCount 24, limit is 36, so loadPage is asked for (0, 36).
		int limit = loadedCount + FIRST_LOAD_LIST_NUM;
		if(this.mailDao == null) {
			this.mailDao = NoteApplication.getInstance().getSimpleMailDao();
		}
		
		List<MailInfo> list = mailDao.loadPage(start, limit);
		
		// An empty or null result keeps the current list instead of blanking it.
		if (list != null && !list.isEmpty()) {
			// Cleared and refilled rather than replaced, because the adapter holds this same list
			// object.
			this.mailList.clear();
			this.mailList.addAll(list);
		}
		
		this.mailAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 将加载到的内容加入列表，并把新增的邮件中尚未保存的部分写入数据库
	 * @param clear 是否先清空已有列表
	 */
	void appendLoadedMails(boolean clear) {
		if(this.loadedMails != null && !this.loadedMails.isEmpty()) {
			if(clear) {
				this.mailList.clear();
			}
			this.mailList.addAll(this.loadedMails);
		}
		
		// newMails is cleared at the end, so the same batch is not saved again on the next call.
		if(this.newMails != null && !this.newMails.isEmpty()) {
			if(this.newMails != null && !this.newMails.isEmpty()) {
				if(this.mailDao == null) {
					this.mailDao = NoteApplication.getInstance().getSimpleMailDao();
				}
				
				String today = DateUtil.getCurrentDate();
				// Only mails stored under today's date are compared, so a mail stored on an
				// earlier day does not count as a duplicate.
				List storedMails = this.mailDao.queryMails("MAIL_DATE =? ", new String[]{today});
				List unsavedMails = new ArrayList();
				
				//只保存当天尚未入库的邮件
				for(int i = 0; i < this.newMails.size(); i++) {
					MailInfo mail = (MailInfo) this.newMails.get(i);
					boolean exists = false;
					for(int j = 0; j < storedMails.size(); j++) {
						Object storedId = ((MailInfo) storedMails.get(j)).mailId;
						// Ids match when they are the same reference, including both null, or
						// equal by equals.
						if(mail.mailId == storedId || (mail.mailId != null && mail.mailId.equals(storedId))) {
							exists = true;
							break;
						}
					}
					
					if(!exists) {
						unsavedMails.add(mail);
					}
				}
				
				this.mailDao.deleteExpiredMails();
				this.mailDao.insertMails(unsavedMails);
				this.newMails.clear();
			}
		}
		
		this.mailAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 打开选中邮件的详情页
	 */
	void openMailDetail() {
		Intent intent = new Intent(this.getApplicationContext(), SimpleMailDetailActivity.class);
		// These keys must match the ones SimpleMailDetailActivity reads in onCreate; the whole
		// list is sent so the detail page can page through it.
		intent.putExtra("simple_mail_model_data", this.selectedMail);
		intent.putExtra("simple_mail_list_data", this.mailList);
		this.startActivityForResult(intent, REQUEST_SIMPLE_MAIL_DETAIL);
	}
	
	/**
	 * 重新从服务器加载收件箱内容
	 */
	void refreshMails() {
		if(this.mailApi == null) {
			this.mailApi = NoteApplication.getInstance().getServerApi();
		}
		
		if(this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		
		// Emptied before the thread starts, so loadedMails holds only what this load brings.
		this.loadedMails.clear();
		
		SimpleMailFirstPageLoadThread thread = new SimpleMailFirstPageLoadThread(this);
		thread.start();
	}
	
	/**
	 * 滚动到列表末尾时加载下一页
	 */
	static void loadNextPage(SimpleMailActivity activity) {
		// canLoadMore stays false until the thread has read the page, so further scroll events do not
		// start a second load meanwhile.
		activity.canLoadMore = false;
		if(activity.loadingView != null) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
		new SimpleMailNextPageLoadThread(activity).start();
	}
	
	/**
	 * 从详情页返回后，重新加载列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode) {
	    	case REQUEST_SIMPLE_MAIL_DETAIL:
	    		// Runs whatever the result code is, re-reading mailList from the database so that
	    		// flags the detail page saved, such as the stored flag, show in the list.
	    		loadList();
    		break;
	    }
	}
	
	/**
	 * 初始化界面后，直接加载数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_simple_mail_init);
		
		this.backButton = (Button) findViewById(R.id.sm_back_btn_id);
		this.refreshButton = (TopFunButton) findViewById(R.id.sm_refresh_btn_id);
		this.refreshButton.setBackgrounds(R.drawable.right_btn_refresh_hight, R.drawable.right_btn_refresh);
				
		this.mailListView = (AddressBookListView) findViewById(R.id.simple_mail_listview_id);
		
	
		this.mailListView.setCacheColorHint(0);
		
		if (this.loadingView == null) {
			this.loadingView = new LoadingProgressView(this);
			this.loadingView.setDarkText();
		}
		
		this.mailListView.addFooterView(loadingView);
		
		if(loadedMails == null) {
			this.loadedMails = new ArrayList();
		}
		
		if(this.mailList == null) {
			this.mailList = new ArrayList();
		}
		
		if(this.newMails == null) {
			this.newMails = new ArrayList();
		}
		
		// The adapter works on mailList itself, which is why the list is only ever changed in
		// place.
		this.mailAdapter = new SimpleMailAdapter(this.getApplicationContext(), mailList);
		
		this.mailListView.setAdapter(mailAdapter);
		
		//设置关闭按钮的事件监听器
		this.backButton.setOnClickListener(new SimpleMailCloseClickListener(this));
		
		this.refreshButton.setOnClickListener(new MailRefreshClickListener(this));
			
		//设置点击事件监听器
		this.mailListView.setOnItemClickListener(new MailItemClickListener(this));
		
		this.mailListView.setOnScrollListener(new SimpleMailScrollListener(this));
		
		if(this.mailDao == null) {
			this.mailDao = NoteApplication.getInstance().getSimpleMailDao();
		}
		
		if(this.mailApi == null) {
			this.mailApi = NoteApplication.getInstance().getServerApi();
		}
		
		//加载收件箱内容
		if(this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		
		if(this.loadedMails == null) {
			this.loadedMails = new ArrayList();
		}
		
		this.loadedMails.clear();
				
		// The first load at start-up uses the next-page thread, not the first-page thread that
		// refreshMails starts.
		SimpleMailNextPageLoadThread thread = new SimpleMailNextPageLoadThread(this);
		thread.start();
	}
	

	@Override
	protected void onDestroy() {
		
		// References are dropped here, so code that still holds this activity afterwards finds
		// these fields null.
		if(this.mailAdapter != null) {
			this.mailAdapter = null;
		}
		
		if(this.loadedMails != null) {
			this.loadedMails = null;
		}
		
		if(this.mailList != null) {
			this.mailList = null;
		}

		if(this.mailListView != null) {
			this.mailListView = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}

}

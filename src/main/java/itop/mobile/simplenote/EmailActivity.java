/*
 * Emails a note to one or more addresses, either as a text note (its content becomes the mail
 * body) or as an image (uploaded as a file), and can switch to a sending-history view by tapping
 * the title. onCreate reads the intent to choose text or image mode, wires the views and listener
 * objects, fills the address autocomplete from stored history, builds the eight-slot quick-contact
 * grid and starts loading history. A send goes from sendToAddress to sendAttachment or the text
 * branch, then to startSend. startSend hands a parameter map, plus a file map for images, to a
 * SendRequestThread, while sendHandler shows progress and a one-shot 30-second Timer is armed.
 * Quick contacts are read from a DAO, with an XML file as a fallback source, and NoteXmlSync saves
 * them back after changes.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.EmailHistoryAdapter;
import itop.mobile.simplenote.adapter.QuickEmailAdapter;
import itop.mobile.simplenote.database.HistoryEmail;
import itop.mobile.simplenote.database.HistoryEmailDao;
import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.QuickSendUserDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.util.XmlHelper;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.TopFunButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.NameValuePair;

/**
 *
 * 远程传递邮件界面
 * 
 * 
 * */
public class EmailActivity extends Activity
{  
		LinearLayout sendMailLayout = null;
		AddressBookListView sendHistoryList = null;
		EmailHistoryAdapter sendHistoryAdapter = null;
		List historyList = null;//发送历史邮箱列表
		List historyItems = null;//发送历史邮箱列表(联想过滤)
		TextNoteDao textNoteDao = null;
		String imagePath = null;
		private Button backButton = null;//返回上一界面
		TextView titleText = null;
		/**
		 * True while the history list is shown in place of the send layout; only toggleHistoryMode
		 * flips it.
		 */
		boolean historyMode = false;
		TopFunButton settingButton = null;//邮件设置按钮
		private TopFunButton sendButton = null;//发送邮件按钮
		MultiAutoCompleteTextView addressInput = null;//地址输入
		ListView suffixList = null;
		String pendingAddress = null;
		/**
		 * Copy of the domain suffix list built in onCreate; it is filled only once, while still
		 * null.
		 */
		List suffixes = null;
		EditText picTitleInput = null;//图片邮件标题输入
		private ImageView imageBrowser = null;//图片浏览
		private GridView quickUserGrid = null;//常用联系人组
		EditText mailTitleInput = null;//邮件文本标题输入
		private TextView mailContentView = null;//邮件文本内容显示
		/**
		 * Name of the last quick contact a mail was sent to; it is set from the contact's name,
		 * not its address.
		 */
		String selectedEmail = null;
		String targetAddress = null;
		QuickEmailAdapter quickUserAdapter = null;
		/**
		 * Backing list for quickUserAdapter. refreshQuickUsers rebuilds it in place with QUICK_NUM
		 * entries, so the adapter keeps the same list object.
		 */
		List quickUsers = null;
		QuickSendUser selectedUser = null;
		TextNote textNote = null;
		String noteContent = null;
		/**
		 * Mirrors the adapter's edit state and is always set from the return value of
		 * quickUserAdapter.toggleEditMode().
		 */
		boolean quickUsersEditMode = false;
		/**
		 * Number of quick-contact slots. refreshQuickUsers fills every slot, using placeholders
		 * where no contact has that sortOrder.
		 */
		final static int QUICK_NUM = 8;
		boolean inputMode = false;//是否为邮件地址输入模式
		boolean fromCamera = false;//拍照发邮件
		private boolean fromTextNote = false;//从文本格式便签远程发送邮件
		/**
		 * Set true only for a medium-quality camera photo, whose attachment is imagePath itself;
		 * reset in onDestroy.
		 */
		boolean compressed = false;
		/**
		 * File actually uploaded for camera photos, chosen in onCreate from the quality setting.
		 */
		private String attachmentPath = null;
		private String photoQuality = null;//拍照发邮件图片质量的值
		ProgressDialog progressDialog = null;
		Handler sendHandler = new EmailSendHandler(this);
		/**
		 * Non-null while a send timeout is pending. startSendTimer arms it only when it is null;
		 * clearTimeoutTimer and onDestroy reset it.
		 */
		Timer timeoutTimer = null;
		
		/**
		 * Shows the title and content widgets for a text note, hides the image widgets, and
		 * prefills the subject from noteContent.
		 */
		final void showTextMode()
		{
				picTitleInput.setVisibility(View.GONE);//图片pictitle隐藏
				imageBrowser.setVisibility(View.GONE);//图片隐藏
				mailTitleInput.setVisibility(View.VISIBLE);//邮件标题可见
				mailContentView.setVisibility(View.VISIBLE);//内容可见
				if (!TextUtils.isEmpty(noteContent)) {
					
					// Content under 15 characters becomes the whole subject; longer content is cut
					// to its first 10 characters. A 20-character note gives a 10-character
					// subject, while a 14-character note is kept as is.
					String title = noteContent.length() < 15 ? noteContent : noteContent.substring(0, 10);
					mailTitleInput.setText(title);//显示标题
					mailContentView.setText((noteContent));//显示内容			
				}		
		}
		
		/**
		 * 点击常用联系人：空位打开添加界面，否则发送给该联系人
		 **/
		static void onQuickUserClick(EmailActivity activity, int position)
		{
				// The grid position indexes quickUsers directly; refreshQuickUsers keeps that list
				// at exactly QUICK_NUM entries in slot order.
				activity.selectedUser = (QuickSendUser)activity.quickUsers.get(position);
				if (activity.selectedUser != null && !TextUtils.isEmpty(activity.selectedUser.name)) {
					// Placeholder slots carry this name. The add screen gets the typed address and
					// the slot index, and request code 1 makes onActivityResult refresh the grid
					// when that screen returns.
					if ("添加".equals(activity.selectedUser.name)) {
						Intent intent = new Intent(activity, EmailAddUserActivity.class);
						intent.putExtra("email_address", activity.addressInput.getText().toString());
						intent.putExtra("email_user_order", position);
						activity.startActivityForResult(intent, 1);
					} else {
						activity.selectedEmail = activity.selectedUser.name;
						// Sends to the contact's stored email. The counter below is bumped after
						// the call even when sendToAddress rejects the address or finds no
						// network.
						activity.sendToAddress(activity.selectedUser.email);
						//记录快捷发送次数
						UsageStats stats = NoteApplication.getInstance().getUsageStats();
						stats.fastMailTimes = stats.fastMailTimes.intValue() + 1;
						NoteApplication.getInstance().setUsageStats(stats);
					}
				}
		}
		
		/**
		 * 发送步骤：
		 * 
		 * 1:验证地址是否有效，如果无效给出提示,进入步骤2
		 * 2:发送请求到服务器
		 **/
		final void sendToAddress(String address)
		{
				// Checks run in order: empty, then malformed (TextHelper.areEmails), then network.
				// Each failure shows a message and returns before any state changes.
				if(TextUtils.isEmpty(address)){
					Toast.makeText(this, this.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
					return;
				}
				if(!TextHelper.areEmails(address)){
					Toast.makeText(this, this.getString(R.string.email_address_form_error), Toast.LENGTH_SHORT).show();				
					return;
				}			
				//联网检测
				if(!NetWorkMonitor.isNetworkAvailable(this.getApplicationContext())){
					NetWorkMonitor.showNetworkUnavailable(this);
					return;
				}			
				// Stored before branching so that later steps of the send can read the
				// destination.
				targetAddress = address;									
				// An image path takes priority over note text. Camera photos upload attachmentPath
				// (the quality-specific file) when it is set, otherwise the original image.
				if(!TextUtils.isEmpty(imagePath)){
					if(fromCamera && !TextUtils.isEmpty(attachmentPath))
						this.sendAttachment(address,attachmentPath);
					else
						this.sendAttachment(address,imagePath);
					// Only the image branch clears the typed address after starting a send.
					if(!TextUtils.isEmpty(addressInput.getText().toString()))
						addressInput.setText("");
					return;
				}else if(!TextUtils.isEmpty(noteContent)){
						if(TextUtils.isEmpty(address)){
							Toast.makeText(this, this.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();				
							return;
						}	
						address = address.replaceAll(" ", "");
						this.saveRecipients(address);
						// Angle brackets and newlines are removed from the subject; for example
						// "<Hi>\nthere" becomes "Hithere".
						String subject = mailTitleInput.getText().toString().replaceAll("<", "");
						subject = subject.replaceAll(">", "");
						subject = subject.replaceAll("\n", "");
						//开启发送超时计时器
						startSendTimer();
						//显示"正在发送邮件.."
						if(sendHandler != null)
						sendHandler.sendEmptyMessage(1);
						// Sender identity comes from the stored usage settings and the current
						// account id. Mode "2" is used for text mails, against "0" or "1" in
						// sendAttachment.
						UsageStats settings = NoteApplication.getInstance().getUsageStats();
						String username = settings.emailUsername;
						String emailAddress = settings.emailAddress;
						int userId = NoteApplication.getInstance().getAccountId();
						Map params = new HashMap<String,String>();
						params.put("send_userId", String.valueOf(userId));
						params.put("send_email", emailAddress);
						params.put("send_name", username);
						params.put("receive_email", address);
						params.put("mode", "2");
						params.put("subject", subject);
						params.put("content", noteContent);
						// No file map is passed, so a text mail sends only form fields.
						this.startSend(params, null);
				}else{
						Toast.makeText(this, this.getString(R.string.email_address_send_empty), Toast.LENGTH_SHORT).show();							
				}
								
		}
			
		/***
		 * 
		 * 描述：发送邮件图片
		 * 
		 * @param address 收件人邮箱 filePath 图片路径
		 * */
		private void sendAttachment(String address,String filePath)
		{
				// The File is built before validation, and its existence is not checked here.
				File file = new File(filePath);
				if(TextUtils.isEmpty(address)){
					Toast.makeText(this, this.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
				}else{
				// Address normalisation, history saving and subject cleanup match the text branch,
				// but the subject comes from picTitleInput.
				address = address.replaceAll(" ", "");
				this.saveRecipients(address);
				//获取mailtitle
				String subject = picTitleInput.getText().toString().replaceAll("<", "");
				subject = subject.replaceAll(">", "");
				subject = subject.replaceAll("\n", "");
				//开启发送超时计时器
				startSendTimer();
				if(sendHandler != null)
						sendHandler.sendEmptyMessage(1);
				UsageStats settings = NoteApplication.getInstance().getUsageStats();
				String username = settings.emailUsername;
				String emailAddress = settings.emailAddress;
				int userId = NoteApplication.getInstance().getAccountId();
				Map params = new HashMap<String,String>();
				params.put("send_userId", String.valueOf(userId));
				params.put("send_email", emailAddress);
				params.put("send_name", username);
				params.put("receive_email", address);
				// Mode is "0" when the screen was opened in image input mode and "1" otherwise.
				if(inputMode)
						params.put("mode", "0");
				else
						params.put("mode", "1");
				params.put("subject", subject);
				// The image goes under the field name "uploadfile" in a separate file map.
				Map files = new HashMap<String,File>();
				files.put("uploadfile", file);
				this.startSend(params,files);
				}
		}
		
		/**
		 * 开始发送
		 **/
		private void startSend(Map params,Map files)
		{				
				// Network work runs on a SendRequestThread rather than the UI thread; each call
				// starts a new thread.
				SendRequestThread sendThread = new SendRequestThread(this,params,files);
				sendThread.start();
		}
		
		/**
		 * Shows the image title and preview, hides the text widgets, and defaults the picture
		 * title to the current time from DateUtil.
		 */
		final void showImageMode()
		{		
				picTitleInput.setVisibility(View.VISIBLE);//图片标题可见
				imageBrowser.setVisibility(View.VISIBLE);//图片可见
				mailTitleInput.setVisibility(View.GONE);//发送文本标题隐藏
				mailContentView.setVisibility(View.GONE);//发送文本隐藏
				picTitleInput.setText(DateUtil.getCurrentTime());
				if(!TextUtils.isEmpty(imagePath)){
						Drawable back = null;
						// Drawable.createFromPath returns null for a missing or undecodable file;
						// in that case the preview background is left unchanged.
						Drawable src = Drawable.createFromPath(imagePath);
						if(src != null){
						Bitmap srcBitmap = ((BitmapDrawable)src).getBitmap();
						Bitmap frame = ((BitmapDrawable)getResources().getDrawable(R.drawable.paper_big_mask)).getBitmap(); 
						// The frame mask is stretched to the photo's exact size and drawn over the
						// photo on a new bitmap of the same size and config, so the preview shows
						// the photo inside the paper frame.
						Bitmap bitMap = Bitmap.createScaledBitmap(frame, srcBitmap.getWidth(), srcBitmap.getHeight(), false);
						Bitmap backBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), (srcBitmap.getConfig()));
						Canvas canvas = new Canvas(backBitmap);
						canvas.drawBitmap(srcBitmap, new Matrix(), null);
						canvas.drawBitmap(bitMap, 0, 0, null);
						if(backBitmap != null)
						back = new BitmapDrawable(backBitmap);
						}
						if(back != null)
							imageBrowser.setBackgroundDrawable(back);
				}			
		}
		
		/**
		 * 长按常用联系人：空位打开添加界面，否则删除该联系人
		 **/
		static void onQuickUserLongClick(EmailActivity activity, int position)
		{
				// Uses the same slot lookup as a tap. A long press on a real contact deletes it
				// from the database, saves the quick-user XML and rebuilds the grid, so the slot
				// becomes a placeholder again.
				activity.selectedUser = (QuickSendUser)activity.quickUsers.get(position);
				if (activity.selectedUser != null && !TextUtils.isEmpty(activity.selectedUser.name)) {
					if ("添加".equals(activity.selectedUser.name)) {
						Intent intent = new Intent(activity, EmailAddUserActivity.class);
						intent.putExtra("email_address", activity.addressInput.getText().toString());
						intent.putExtra("email_user_order", position);
						activity.startActivityForResult(intent, 1);
					} else {
						new QuickSendUserDao(activity.getApplicationContext()).deleteUser(activity.selectedUser.id);
						NoteXmlSync.saveQuickUsers();
						activity.refreshQuickUsers();
					}
				}
		}
		
		/**
		 * 保存收件人列表
		 * **/
		private void saveRecipients(String data)
		{
				// Adds each semicolon-separated address that is not already in history; empty
				// input does nothing.
				if(TextUtils.isEmpty(data)){
					return;
				}
				HistoryEmailDao historyEmailDao = new HistoryEmailDao(this);
				List result = new ArrayList<HistoryEmail>();
				StringBuffer buffer = new StringBuffer();
				String[] temp = data.split(";");
				for (String str:temp) {
					 buffer.append("'" + str.replace("'", "''") +"'" +","); 
				}
				buffer.append("''");
				List list = historyEmailDao.queryHistoryEmailsByAddress(buffer.toString());
				// Each address is checked against the query result; empty pieces, such as the one
				// after a trailing semicolon, are skipped.
				for (String address : temp) {
					boolean exists = false;
					if (TextUtils.isEmpty(address)) {
						continue;
					}
					for (HistoryEmail history : (List<HistoryEmail>)list) {
						if (address.equals(history.address)) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						HistoryEmail hist = new HistoryEmail();
						hist.address = address;
						result.add(hist);
					}				
				}	
				// Inserts only when at least one new address was found.
				if(!result.isEmpty())
				historyEmailDao.insertHistoryEmails(result);
		}

		/**
		 * 刷新常用联系人列表
		 * **/
		final void refreshQuickUsers()
		{
				//清空列表
				quickUsers.clear();
				// The DAO is the primary source; the quick-user XML in the temp files directory is
				// read only when the table is empty.
				QuickSendUserDao quickUserDao = NoteApplication.getInstance().getQuickSendUserDao();
				List list = quickUserDao.queryAllUsers();
				if (list == null || list.isEmpty()) {
					// Leaves edit mode first, since with no stored contacts there is nothing to
					// edit.
					if (quickUsersEditMode == true) 
						quickUsersEditMode = quickUserAdapter.toggleEditMode();
					XmlHelper helper = new XmlHelper();
					List xmlData = helper.loadRecords(FileHelper.tempFilesDir, "quickuser.xml", "quickuser");
					if (xmlData != null && !xmlData.isEmpty()) {
						list = new ArrayList<QuickSendUser>(xmlData.size());
						// Each record is a list of name/value pairs. Fields are matched by name,
						// unknown names are ignored, values are trimmed, and ids and orders are
						// parsed by NoteXmlSync.parseInteger.
						for (int i = 0;i < xmlData.size();i++) {
							List line = (List)xmlData.get(i);
							QuickSendUser quickUser = new QuickSendUser();
							for (int j = 0;j < line.size();j++) {
								NameValuePair pair = (NameValuePair)line.get(j);
								if ("id".equals(pair.getName())) {
									int id = NoteXmlSync.parseInteger(pair.getValue().trim());
									quickUser.id = id;
								} else if ("quickSendUserName".equals(pair.getName())) {
									String name = pair.getValue().trim();
									quickUser.name = name;
								} else if ("quickSendUserEmail".equals(pair.getName())) {
									String email = pair.getValue().trim();
									quickUser.email = email;
								} else if ("quickSendUserOrder".equals(pair.getName())) {
									int order = NoteXmlSync.parseInteger(pair.getValue().trim());
									quickUser.sortOrder = order;
								}
							}
							list.add(quickUser);
						}	
					} else {
						list = new ArrayList<QuickSendUser>();
					}
					// Contacts recovered from XML are written to the database so that later
					// refreshes read them from there.
					if (!list.isEmpty())
						quickUserDao.insertUsers(list);
				}
				Map temp = new HashMap<Integer,QuickSendUser>();
				Integer maxOrder = -1;
				// Indexes contacts by sortOrder. Entries with no order or with -1 are dropped, and
				// when two contacts share an order only the later one is kept.
				for (int i = 0;i < list.size();i++) {
						QuickSendUser user = (QuickSendUser)list.get(i);
						if (user.sortOrder != null && user.sortOrder != -1) {
								temp.put(user.sortOrder, user);
						}
				}				
				// Exactly QUICK_NUM slots are built. Slot i holds the contact with sortOrder i or
				// a new placeholder, so contacts ordered 8 or above never appear.
				for (int i = 0;i < QUICK_NUM;i++) {
						QuickSendUser quick = (QuickSendUser)temp.get(i);
						if (quick == null) {
								quick = new QuickSendUser();
								quick.name = "添加";
								quick.sortOrder = i;
						}
						quickUsers.add(i, quick);
				}
				// The adapter holds this same list, so notifying it is enough to redraw the grid.
				quickUserAdapter.notifyDataSetChanged();
		}
		
		/**
		 * 开始加载发送历史
		 * */
		final void loadSendHistory()
		{
						// History is loaded on an EmailLoadThread rather than the UI thread; each
						// call starts a new thread.
						EmailLoadThread loadThread = new EmailLoadThread(this);
						loadThread.start();
		}
		
		/**
		 * 开启发送超时定时器
		 * **/
		private void startSendTimer()
		{
				// Only one timeout is pending at a time. A second send does not re-arm it until
				// clearTimeoutTimer or onDestroy sets the field back to null.
				if(timeoutTimer == null){
					timeoutTimer = new Timer();
					// Fires once, 30 000 ms after the send that armed it.
					timeoutTimer.schedule(new EmailRefreshTask(this), 30 * 1000);
				}
		}
		
		
		
		/**
		 * Merges the application's known email addresses into the history table, then returns
		 * every history address as a string for the address autocomplete.
		 */
		private List loadRecipientAddresses()
		{
				HistoryEmailDao historyEmailDao = new HistoryEmailDao(this);
				List addresses = NoteApplication.getInstance().getEmailAddresses();
				List result = new ArrayList<HistoryEmail>();
				StringBuffer buffer = new StringBuffer();
				for (String str : (List<String>)addresses) {
					// Uses the same quoting as saveRecipients: single quotes are doubled and a
					// trailing '' closes the list.
					buffer.append("'" + String.valueOf(str).replace("'", "''") + "',");
				}
				buffer.append("''");
				List list = historyEmailDao.queryHistoryEmailsByAddress(buffer.toString());
				//将收件人保存到address表
				for (String address : (List<String>)addresses) {
					boolean exists = false;
					if (TextUtils.isEmpty(address)) {
						continue;
					}
					for (HistoryEmail history : (List<HistoryEmail>)list) {
						if (address.equals(history.address)) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						HistoryEmail hist = new HistoryEmail();
						hist.address = address;
						result.add(hist);
					}				
				}	
				if(!result.isEmpty())
				historyEmailDao.insertHistoryEmails(result);
				// Re-reads the whole table, so the result holds both earlier history and the rows
				// just inserted; null rows are skipped.
				List list2 = historyEmailDao.queryAllHistoryEmails();
				List contents = new ArrayList<String>();
				for (HistoryEmail e : (List<HistoryEmail>)list2) {
					if(e != null)
					contents.add(e.address);
				}
				return contents;
		}
		
		/**
		 * Resets the field without cancelling the Timer, which lets the next send arm a fresh one.
		 */
		static void clearTimeoutTimer(EmailActivity activity)
		{
				activity.timeoutTimer = null;
		}
		
		/**
		 * 在发送界面和发送历史之间切换
		 **/
		static void toggleHistoryMode(EmailActivity activity)
		{
				// Flips the mode first. The branch then sets the title, swaps the send layout and
				// the history list, and gives the setting button delete icons only in history
				// mode.
				activity.historyMode = !activity.historyMode;
				if (!activity.historyMode) {
					activity.titleText.setText(R.string.email_title);
					activity.sendMailLayout.setVisibility(View.VISIBLE);
					activity.settingButton.setBackgroundResource(0);
					activity.settingButton.setBackgrounds(0, 0);
					activity.sendHistoryList.setVisibility(View.GONE);
					// Returning to the send layout redraws the text or image mode, which also
					// resets its prefilled title.
					if (!activity.inputMode)
						activity.showTextMode();
					else
						activity.showImageMode();
					activity.historyMode = false;
				} else {
					activity.titleText.setText(R.string.email_send_history);
					activity.sendMailLayout.setVisibility(View.GONE);
					activity.settingButton.setBackgroundResource(R.drawable.title_delete);
					activity.settingButton.setBackgrounds(R.drawable.title_delete_highlight, R.drawable.title_delete);
					activity.sendHistoryList.setVisibility(View.VISIBLE);
					// History is reloaded every time the list is shown.
					activity.loadSendHistory();
					activity.historyMode = true;
				}
		}
		
		@Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data)
	   {
			   // Request code 1 is the quick-contact add screen. The grid is refreshed and saved
			   // whatever the result code, so a cancelled add just redraws it.
			   if (requestCode == 1) {
					   if (quickUsersEditMode) {
						   quickUsersEditMode = quickUserAdapter.toggleEditMode();
					   }
					   //刷新常用联系人列表数据
					   this.refreshQuickUsers();
					   NoteXmlSync.saveQuickUsers();
			   }
			   super.onActivityResult(requestCode, resultCode, data);
	 	}
		
		@Override
		public void onAttachedToWindow() 
		{
				// The window type is set before the window attaches; onKeyDown treats KEYCODE_HOME
				// as a request to finish.
				getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
				super.onAttachedToWindow();
		}
		
		 @Override
		protected void onCreate(Bundle savedInstanceState)
		{  
			    super.onCreate(savedInstanceState);
				this.setContentView(R.layout.activity_email);
				//判断邮件发送模式(文本输入)input_mode
				inputMode = getIntent().getBooleanExtra("input_mode", false);
				if(!inputMode){
					   textNote = (TextNote)getIntent().getSerializableExtra("text_note_model_data");
					   noteContent = textNote.content;
					   if(getIntent().hasExtra("email_from_text_note"))
									fromTextNote = getIntent().getBooleanExtra("email_from_text_note", false); 			  
				}else{
					   //获取图片路径
					   if(getIntent().hasExtra("path_image_view_browser"))
									imagePath = getIntent().getStringExtra("path_image_view_browser");
					   if(getIntent().hasExtra("camera_from_text_note"))
									fromCamera = getIntent().getBooleanExtra("camera_from_text_note", false);
					   if(getIntent().hasExtra("take_photo_quality"))
									photoQuality = getIntent().getStringExtra("take_photo_quality");																		
				} 
				// For camera photos the quality extra must be present. "high" uploads temp.jpg and
				// "low" uploads low.jpg from the system files directory. "medium" uploads the
				// image itself and marks it compressed, and any other value leaves attachmentPath
				// null so that sendToAddress falls back to imagePath.
				if(fromCamera){
					 if(photoQuality.equalsIgnoreCase("high")){
						  attachmentPath =  new File(FileHelper.systemFilesDir +"temp.jpg").getPath();
						  compressed = false;
					 }
					 else if(photoQuality.equalsIgnoreCase("medium")){
						   if(!TextUtils.isEmpty(imagePath)){
								attachmentPath = imagePath;
								compressed = true;
						}
					 }else if(photoQuality.equalsIgnoreCase("low")){
						  attachmentPath = new File(FileHelper.systemFilesDir +"low.jpg").getPath();
						  compressed = false;
					}  			  	
			}else if(!TextUtils.isEmpty(imagePath))
				attachmentPath = imagePath;
				
				backButton = (Button)this.findViewById(R.id.email_back_btn);
				titleText = (TextView)this.findViewById(R.id.email_topic_textview_id);
				sendMailLayout = (LinearLayout)this.findViewById(R.id.send_mail_layout_id);
				sendHistoryList = (AddressBookListView)this.findViewById(R.id.send_mail_history_id);
				//创建并设置对应的Adapter
				if(historyList == null)
					historyList = new ArrayList<String>();
				// The lists and adapters are created only when missing, so each adapter keeps the
				// same list object that later loading fills.
				if(historyItems == null)
					historyItems = new ArrayList<String>();
				if(sendHistoryAdapter == null){
					sendHistoryAdapter = new EmailHistoryAdapter(this.getApplicationContext(), historyItems);	
				}
				sendHistoryList.setAdapter(sendHistoryAdapter);
				//创建并设置快捷联系人列表
				quickUserGrid = (GridView)this.findViewById(R.id.quick_email_grid_id);
				// A transparent cache hint and selector remove the default grid highlight.
				quickUserGrid.setCacheColorHint(0);
				quickUserGrid.setSelector(new ColorDrawable(0));
				settingButton = (TopFunButton)this.findViewById(R.id.email_setting_btn);
				settingButton.setBackgrounds(0, 0);
				sendButton = (TopFunButton)this.findViewById(R.id.send_email_btn);
				sendButton.setBackgrounds(R.drawable.email_send_icon_hight,R.drawable.email_send_icon);
				addressInput = (MultiAutoCompleteTextView)this.findViewById(R.id.email_add_address_edittext);
				// Autocomplete entries come from the history table. The SemicolonTokenizer lets
				// several addresses be typed, with suggestions offered per semicolon-separated
				// token.
				List data = loadRecipientAddresses();
				final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.email_list_item, data);
				addressInput.setAdapter(adapter);
				addressInput.setTokenizer(new SemicolonTokenizer());
				suffixList = (ListView)this.findViewById(R.id.email_suffix_listview);
			   // Fixed domain suffixes shown in suffixList; suffixes keeps its own copy while the
			   // adapter gets this list.
			   List list = new ArrayList<String>();
			   list.add("@qq.com");
			   list.add("@gmail.com");
			   list.add("@hotmail.com");
			   list.add("@126.com");
			   list.add("@163.com");
			   list.add("@139.com");
			   list.add("@sina.com");
			   list.add("@sina.com.cn");
			   list.add("@yahoo.cn");
			   list.add("@yahoo.com.cn");
			   list.add("@sohu.com");
			   list.add("@yeah.net");
			   list.add("@tom.com");
			   list.add("@21cn.com");
			   list.add("@51.com");
		       if(suffixes == null){
		    	  suffixes = new ArrayList<String>();
		    	  suffixes.addAll(list);
		       }
		       ArrayAdapter suffixAdapter = new ArrayAdapter(this, R.layout.email_list_item, list);
			   suffixList.setAdapter(suffixAdapter);
				//初始化图片mail,文本mail界面
				picTitleInput = (EditText)this.findViewById(R.id.pic_mail_title);
				imageBrowser = (ImageView)this.findViewById(R.id.image_browser);
				mailTitleInput = (EditText)this.findViewById(R.id.edittext_mail_title);
				mailContentView = (TextView)this.findViewById(R.id.text_mail_content);
				//显示对应的邮件模式
				if(!inputMode)
						this.showTextMode();
				else
						this.showImageMode();
				// Created before refreshQuickUsers, which clears and refills quickUsers and
				// notifies quickUserAdapter, so both must exist first.
				if(quickUsers == null){
						quickUsers = new ArrayList<QuickSendUser>();
				}
				if(quickUserAdapter == null)
						quickUserAdapter = new QuickEmailAdapter(this.getApplicationContext(), quickUsers);			
				quickUserGrid.setAdapter(quickUserAdapter);
				refreshQuickUsers();//加载常用联系人
				loadSendHistory();//开始加载远程发送历史记录	
				//返回上一界面
				backButton.setOnClickListener(new EmailCloseClickListener(this));
				titleText.setOnClickListener(new EmailTitleClickListener(this));
				settingButton.setOnClickListener(new EmailDeleteClickListener(this));
				sendButton.setOnClickListener(new EmailSendClickListener(this));
				addressInput.addTextChangedListener(new EmailTextWatcher(this));
				suffixList.setOnItemClickListener(new EmailSuggestionClickListener(this));
				imageBrowser.setOnClickListener(new EmailImageClickListener(this));
				quickUserGrid.setOnItemClickListener(new EmailItemClickListener(this));
				quickUserGrid.setOnItemLongClickListener(new EmailLongClickListener(this));
				mailTitleInput.setOnClickListener(new EmailFocusClickListener(this));
				mailContentView.setOnClickListener(new EmailOpenDetailClickListener(this));
				sendHistoryList.setOnItemClickListener(new EmailListItemClickListener(this));
					
				//是否有网络
				if(!NetWorkMonitor.isNetworkAvailable(this.getApplicationContext())){
					// Only warns when offline. The screen still opens, and sendToAddress checks
					// the network again before each send.
					NetWorkMonitor.showNetworkUnavailable(this);
				}
				
				}	
		
		
		@Override
		 protected void onDestroy()
		 {
				 super.onDestroy();
				 // Cancels a pending timeout so its task does not fire after the activity is
				 // destroyed, then clears the per-screen paths and flags.
				 if(timeoutTimer != null){
					 timeoutTimer.cancel();
					 timeoutTimer = null;
				 }
				 //拍照邮件
				if(!TextUtils.isEmpty(imagePath))
					imagePath = null;
				if(!TextUtils.isEmpty(attachmentPath))
					attachmentPath = null;
				fromCamera = false;
				fromTextNote = false;
				compressed = false;	
		 }
		 
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event)
		    {
		        // HOME finishes the screen. BACK also finishes unless the quick-contact grid is in
		        // edit mode; then BACK leaves edit mode, rebuilds the grid and is consumed. All
		        // other cases still pass to super.
		        switch (keyCode) {
		        case KeyEvent.KEYCODE_HOME:
		            finish();
		            break;
		        case KeyEvent.KEYCODE_BACK:
			     //重新加载列表并推出编辑模式
		     		if(quickUsersEditMode){
		     			quickUsersEditMode = quickUserAdapter.toggleEditMode();
		     			this.refreshQuickUsers();
		     			return true;
		     		}
		     		else{  
		     			finish();
		     			break;
		     		}
		        default:
		            break;
		        }
		        return super.onKeyDown(keyCode, event);
		    }
		     
		@Override
		protected void onResume()
		{
			super.onResume();
		}
}

/*
 * Lists the input-type data packs stored in the database and lets the user import, remove or
 * update the checked ones. It also turns each pack's text file, and the phone's contacts and SMS,
 * into typed notes in the note table. onCreate binds the adapter to the shared items list and
 * calls loadInputTypes, which queries the packs and then sends message 0 to loadHandler. The
 * static helpers take the activity as an argument and read or write its package-private fields, so
 * the separate handler and listener classes can drive them. loadNotesFromFile splits a pack file
 * into header fields and '#'-started notes, and checkUpdates marks the packs that have a newer
 * server version.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.IntelligentSetAdapter;
import itop.mobile.simplenote.database.InputType;
import itop.mobile.simplenote.database.InputTypeDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.telephony.BasicContact;
import itop.mobile.simplenote.telephony.ContactsQuery;
import itop.mobile.simplenote.telephony.SmsInfo;
import itop.mobile.simplenote.telephony.SmsReader;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.TopFunButton;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 智能数据包设置页
 *
 */
public class IntelligentSetActivity extends Activity {
	
	/** 上层返回按钮 **/
	private Button backButton = null;
	
	private AddressBookListView listView = null;
	
	private TopFunButton importButton = null;
	private TopFunButton removeButton = null;
	private TopFunButton updateButton = null;
	
	
	/**
	 * Wraps items; its checkedItems map of key to InputType is what confirmOperation reads to find
	 * the selection.
	 */
	IntelligentSetAdapter adapter = null;
	
	/**
	 * Latest query result, sorted by INPUT_TYPE_TYPE ascending; checkUpdates changes the enabled
	 * flag on these same objects.
	 */
	List inputTypes = null;
	
	/**
	 * Backing list of the adapter; refreshList refills this same instance, so assigning a new list
	 * here would leave the adapter showing the old one.
	 */
	List items = null;
	
	InputTypeDao inputTypeDao = null;
	
	TextNoteDao textNoteDao = null;
	
    ServerApi serverApi = null;
    
    /**
     * Extra text appended under the progress message when non-empty.
     */
    String message = null;
    
    /* 装载本地已下载数据包的信息 */
	Handler loadHandler = new IntelligentSetLoadHandler(this);
	/**
	 * Created on first use and reused for later progress displays.
	 */
	ProgressDialog progressDialog = null;
	
	public Handler uiHandler = new IntelligentSetUiHandler(this);
	
	/**
	 * The query runs on the calling thread; the rows reach the screen only after loadHandler
	 * handles message 0, and nothing is sent if loadHandler is null.
	 */
	final void loadInputTypes() {
		if (inputTypeDao == null) {
			inputTypeDao = NoteApplication.getInstance().getInputTypeDao();
		}
		
		inputTypes = inputTypeDao.queryInputTypes("INPUT_TYPE_TYPE ASC");
		
		if (loadHandler != null) {
			loadHandler.sendEmptyMessage(0);
		}
	}
	
	/* 用已加载的数据包刷新列表 */
	static void refreshList(IntelligentSetActivity activity) {
		// Clear then addAll keeps the list instance the adapter holds, and notifyDataSetChanged
		// makes the ListView redraw from it.
		activity.items.clear();
		activity.items.addAll(activity.inputTypes);
		activity.adapter.notifyDataSetChanged();
	}
	
	/* 关闭进度框，msgResId大于0时提示对应信息 */
	static void dismissProgress(IntelligentSetActivity activity, int msgResId) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// A zero or negative id only closes the dialog, e.g. dismissProgress(activity, 0) shows no
		// toast.
		if (msgResId > 0) {
			Toast.makeText(activity, activity.getString(msgResId), Toast.LENGTH_SHORT).show();
		}
	}
	
	/* 显示进度框，附加当前的message */
	static void showProgress(IntelligentSetActivity activity, int titleResId, int msgResId) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
		}
		activity.progressDialog.setTitle(activity.getString(titleResId));
		String msg = activity.getString(msgResId);
		// For example, a progress text "Loading" with message "pack.txt" becomes
		// "Loading\npack.txt".
		if (!TextUtils.isEmpty(activity.message)) {
			msg = msg + "\n" + activity.message;
		}
		activity.progressDialog.setMessage(msg);
		activity.progressDialog.setOnKeyListener(new IntelligentSetBackKeyListener(activity));
		activity.progressDialog.show();
	}
	
	/* 数据包不存在时从assets中复制，然后加载到数据库 */
	static void installFromAssets(IntelligentSetActivity activity, InputType inputType) {
		String fileName = inputType.fileName;
		// A pack without a file name has nothing to copy or parse.
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
		try {
			// The asset is copied only when no file of that name exists yet; an existing file is
			// parsed as it is.
			if (!new File(FileHelper.inputTypeDir + fileName).exists()) {
				InputStream is = activity.getAssets().open(fileName);
				if (is != null) {
					File dir = new File(FileHelper.inputTypeDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					FileHelper.copyStreamToFile(is, FileHelper.inputTypeDir + fileName);
				}
			}
			// Runs whether the file was just copied or already present, and passes true so the
			// pack's header fields are rewritten from the file.
			activity.loadNotesFromFile(inputType, true);
		} catch (Exception e) {
			// Any failure, such as no asset under that name, is printed and the pack's notes stay
			// unchanged.
			e.printStackTrace();
		}
	}
	
	/* 对选中的数据包执行操作前确认 */
	static void confirmOperation(IntelligentSetActivity activity, OperationType operType) {
		IntelligentSetAdapter setAdapter = activity.adapter;
		// Collects the checked InputType values in the map's key iteration order.
		ArrayList selected = new ArrayList();
		if (setAdapter.checkedItems != null && !setAdapter.checkedItems.isEmpty()) {
			for (Integer key : (Set<Integer>) setAdapter.checkedItems.keySet()) {
				selected.add((InputType) setAdapter.checkedItems.get(key));
			}
		}
		// With nothing checked, a toast asks for a selection and no dialog opens.
		if (selected.isEmpty()) {
			Toast.makeText(activity, activity.getString(R.string.intelligent_data_item_sel), Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.dlg_common_title));
			builder.setIcon(R.drawable.dialog_logo);
			// An operation type outside these three leaves the dialog without a message.
			if (operType == OperationType.OPER_TYPE_IMPORT) {
				builder.setMessage(activity.getString(R.string.intelligent_inputtype_import_dlg_str));
			} else if (operType == OperationType.OPER_TYPE_REMOVE) {
				builder.setMessage(activity.getString(R.string.intelligent_inputtype_remove_dlg_str));
			} else if (operType == OperationType.OPER_TYPE_UPDATE) {
				builder.setMessage(activity.getString(R.string.intelligent_inputtype_update_dlg_str));
			}
			// The confirm listener gets the operation type and the collected list.
			builder.setPositiveButton(activity.getString(R.string.ok_string),
					new IntelligentSetConfirmListener(activity, operType, selected));
			builder.setNegativeButton(activity.getString(R.string.cancel_string),
					new IntelligentSetDismissListener(activity));
			builder.show();
		}
	}
	
	/**
	 * 当已下载好数据包后，调用该方法解析对应文件，把对应其中的关键字加载到数据库
	 * @param inputType
	 * @param bUpdateInput 是否更新数据库中的inputType信息
	 */
	final void loadNotesFromFile(InputType inputType, boolean bUpdateInput) {
		// Requires a non-null type; files with no name or a type of zero or less are ignored.
		if (inputType == null || TextUtils.isEmpty(inputType.fileName)
				|| inputType.type.intValue() <= 0) {
			return;
		}
		final String fileName = inputType.fileName;
		final Integer type = inputType.type;
		try {
			File file = new File(FileHelper.inputTypeDir + fileName);
			BufferedReader br = FileHelper.openTextReader(file);
			StringBuffer buffer = new StringBuffer();
			String tmpStr = br.readLine();
			
			/*  inputType 相关参数 */
			int ver = -1;
			String title = "";
			String despInfo = "";
			String contentInfo = "";
			String url = "";
			
			/* 备忘录内容 */
			List list = new ArrayList();
			// Reads one line at a time; each line is either a header line or part of a note.
			while (tmpStr != null) {
				int startIndex = 0;
				boolean bOtherInfo = false; //其它信息（非关键字内容）
				// Keywords are matched anywhere in the line and checked in this order, so a line
				// containing both "title" and "content" sets title; the value is everything after
				// the first colon, or the whole line when there is no colon.
				if (tmpStr.contains("title")) {
					startIndex = tmpStr.indexOf(":");
					title = tmpStr.substring(startIndex + 1);
					bOtherInfo = true;
				} else if (tmpStr.contains("desp")) {
					startIndex = tmpStr.indexOf(":");
					despInfo = tmpStr.substring(startIndex + 1);
					bOtherInfo = true;
				} else if (tmpStr.contains("content")) {
					startIndex = tmpStr.indexOf(":");
					// Content lines are concatenated with no separator between them.
					contentInfo += tmpStr.substring(startIndex + 1);
					bOtherInfo = true;
				} else if (tmpStr.contains("vercode")) {
					startIndex = tmpStr.indexOf(":") + 1;
					// The text after the colon is trimmed before parsing as an integer.
					ver = Integer.valueOf(tmpStr.substring(startIndex).trim());
					bOtherInfo = true;
				} else if (tmpStr.contains("url")) {
					startIndex = tmpStr.indexOf(":");
					url = tmpStr.substring(startIndex + 1);
					bOtherInfo = true;
				} 
				
				
				// A '#' line ends the current note. Example: lines "#a", "b", "#c" give buffer
				// "#a\nb\n" at "#c", cut at the last newline to "#a\nb", then stripped to "a\nb";
				// "#c" then starts the next note.
				if (!bOtherInfo && tmpStr.startsWith("#")) {
					if (!TextUtils.isEmpty(buffer)) {
						int endIndex = buffer.lastIndexOf("\n");
						//添加内容
						TextNote textNote = new TextNote();
						textNote.type = type;
						textNote.time = DateUtil.getCurrentTime();
						textNote.content = buffer.substring(0, endIndex);
						// Removes every '#', including any inside the text, not just the leading
						// one.
						textNote.content = textNote.content.replaceAll("#", "");
						textNote.count = TextHelper.displayWidth(textNote.content);
						list.add(textNote);
						// The '#' line that triggered the flush is appended below as the first
						// line of the new note.
						buffer = new StringBuffer();
					} 
				}
				
				// Header lines never become part of a note.
				if (!bOtherInfo) {
					buffer.append(tmpStr).append("\n");
				}
				
				tmpStr = br.readLine();
			}
			
			// The last note has no '#' line after it, so it is closed at the end of the file.
			if (!TextUtils.isEmpty(buffer)) {
				TextNote textNote = new TextNote();
				textNote.type = type;
				textNote.time = DateUtil.getCurrentTime();
				// Same cut at the last newline and '#' removal as above.
				textNote.content = buffer.substring(0, buffer.lastIndexOf("\n")).replaceAll("#", "");
				textNote.count = TextHelper.displayWidth(textNote.content);
				list.add(textNote);
			}
			
			// An empty result keeps the existing notes of this type; otherwise all notes of the
			// type are deleted and replaced.
			if (!list.isEmpty()) {
				if (textNoteDao == null) {
					textNoteDao = NoteApplication.getInstance().getTextNoteDao();
				}
				textNoteDao.deleteByType(type.intValue());
				textNoteDao.insertAll(list);
			}

			// Header fields not found in the file overwrite the stored values with "" and version
			// -1.
			if (bUpdateInput) {
				inputType.title = title;
				inputType.description = despInfo;
				inputType.content = contentInfo;
				inputType.versionCode = ver;
				inputType.linkUrl = url;
				
				if (inputTypeDao == null) {
					inputTypeDao = NoteApplication.getInstance().getInputTypeDao();
				}
				inputTypeDao.updateInputType(inputType);
			}
			
		} catch (IOException e) {
			// An I/O failure before the database writes leaves both notes and pack unchanged.
			e.printStackTrace();
		}
	}
	
	/* 解压zip包中的文件到destDir，已存在且大小相同的文件跳过 */
	static void unzip(String destDir, String zipPath) {
		// destDir is joined directly to the entry name, so it must end with a path separator.
		try {
			ZipFile zipFile = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				if (!entry.isDirectory()) {
					// Directory parts are dropped, so all files land flat in destDir and entries
					// with the same name in different folders overwrite one another.
					String entryFileName = name.substring(name.lastIndexOf("/") + 1, name.length());
					BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
					// Nothing is written when destDir does not exist.
					if (new File(destDir).exists()) {
						File target = new File(destDir + entryFileName);
						// A file whose length matches the stream's available() count is treated as
						// already extracted and skipped.
						if (target.exists() && target.length() == is.available()) {
							continue;
						}
						FileHelper.copyStreamToFile(is, destDir + entryFileName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 只加载关键字，不更新inputType信息 */
	static void reloadNotes(IntelligentSetActivity activity, InputType inputType) {
		// Passes false, so the notes are replaced but the stored title, version and other header
		// fields stay as they are.
		activity.loadNotesFromFile(inputType, false);
	}
	
	/* 有网络时与服务器版本比较，标记需要升级的数据包 */
	static void checkUpdates(IntelligentSetActivity activity) {
		// Runs only with a non-empty local list and a network connection; otherwise the enabled
		// flags keep their previous values.
		if (activity.inputTypes != null && !activity.inputTypes.isEmpty()
				&& NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
			if (activity.serverApi == null) {
				activity.serverApi = NoteApplication.getInstance().getServerApi();
			}
			// Map from type number to the server's InputType, looked up by each local pack's type.
			Map serverInputTypes = activity.serverApi.fetchInputTypes();
			int serverVersion = -1;
			for (int i = 0; i < activity.inputTypes.size(); i++) {
				InputType localType = (InputType) activity.inputTypes.get(i);
				InputType serverType = (InputType) serverInputTypes.get(localType.type);
				// A type missing on the server gives -1. Example: local 3 and server 5 enables the
				// pack; local 3 and server 3, or no server entry, disables it.
				serverVersion = serverType == null ? -1 : serverType.versionCode.intValue();
				if (localType.versionCode.intValue() < serverVersion) {
					localType.enabled = true;
				} else {
					localType.enabled = false;
				}
			}
		}
	}
	
	/* 把联系人导入为类型1的关键字 */
	static void importContacts(IntelligentSetActivity activity) {
		if (activity.textNoteDao == null) {
			activity.textNoteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		// The returned instance is discarded; the contacts come from the static call below.
		ContactsQuery.getInstance();
		List contacts = ContactsQuery.getPhoneContacts(activity);
		if (contacts != null && !contacts.isEmpty()) {
			String now = DateUtil.getCurrentTime();
			List list = new ArrayList();
			for (int i = 0; i < contacts.size(); i++) {
				BasicContact contact = (BasicContact) contacts.get(i);
				// Name followed by the phone with dashes removed, e.g. "Ann" and "138-0000" give
				// "Ann1380000".
				String content = contact.getName() + contact.getPhone().replaceAll("-", "");
				TextNote textNote = new TextNote();
				// The title field stores the raw contact id as text.
				textNote.title = "" + contact.getRawContactId();
				textNote.content = content;
				textNote.time = now;
				textNote.type = 1;
				textNote.count = TextHelper.displayWidth(content);
				list.add(textNote);
			}
			// Type 1 notes are replaced as a whole, and only when at least one contact was read.
			activity.textNoteDao.deleteByType(1);
			activity.textNoteDao.insertAll(list);
		}
	}
	
	/* 把上次同步后的短信导入为类型2的关键字 */
	static void importSms(IntelligentSetActivity activity) {
		if (activity.textNoteDao == null) {
			activity.textNoteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		UsageStats config = NoteApplication.getInstance().getUsageStats();
		Long now = new Date().getTime();
		// Open window on both ends in epoch milliseconds; smsDateStr must hold a number for this
		// selection to be valid.
		String selection = " date > " + config.smsDateStr + " AND date < " + now;
		SmsReader.getInstance();
		List smsList = SmsReader.querySms(activity, selection);
		if (smsList != null && !smsList.isEmpty()) {
			String nowStr = DateUtil.getCurrentTime();
			List list = new ArrayList();
			for (int i = 0; i < smsList.size(); i++) {
				SmsInfo sms = (SmsInfo) smsList.get(i);
				String body = sms.body;
				TextNote textNote = new TextNote();
				textNote.title = "";
				textNote.content = body;
				// A missing or zero date falls back to the import time.
				if (sms.date != null && sms.date.longValue() != 0L) {
					textNote.time = DateUtil.format(new Date(sms.date.longValue()), "yyyy-MM-dd HH:mm:ss");
				} else {
					textNote.time = nowStr;
				}
				textNote.type = 2;
				textNote.count = TextHelper.displayWidth(body);
				list.add(textNote);
			}
			// Type 2 notes are appended, not replaced. smsDateStr advances only when messages
			// were found, so after an empty window the next read still starts from the older time.
			activity.textNoteDao.insertAll(list);
			// The next import starts after this call's now.
			config.smsDateStr = String.valueOf(now);
			NoteApplication.getInstance().setUsageStats(config);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intelligent_set);
		
		backButton = (Button) findViewById(R.id.intelligent_set_back_id);
		importButton = (TopFunButton) findViewById(R.id.import_data_btn_id);
		removeButton = (TopFunButton) findViewById(R.id.remove_data_btn_id);
		updateButton = (TopFunButton) findViewById(R.id.update_data_btn_id);
		importButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		removeButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		updateButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);
		listView = (AddressBookListView) findViewById(R.id.note_inputtype_listview_id);
		// A zero cache color hint is transparent, so the list background shows through while
		// scrolling.
		listView.setCacheColorHint(0);
		// Lists are created only when absent, keeping any already assigned.
		if (inputTypes == null) {
			inputTypes = new ArrayList();
		}
		if (items == null) {
			items = new ArrayList();
		}
		adapter = new IntelligentSetAdapter(this, (ArrayList) items);
		listView.setAdapter(adapter);
		
		/* 上层返回按钮 */
		backButton.setOnClickListener(new IntelligentSetCloseClickListener(this));
		
		/* 下载 */
		importButton.setOnClickListener(new ImportOperClickListener(this));
		
		/* 删除 */
		removeButton.setOnClickListener(new RemoveOperClickListener(this));
		
		/* 升级 */
		updateButton.setOnClickListener(new UpdateOperClickListener(this));
		
		/* listview */
		listView.setOnItemClickListener(new IntelligentSetItemClickListener(this));
		
		/* 加载 */
		loadInputTypes();
	}
	
	
	@Override
	protected void onDestroy() {
		// Drops the cached DAO; the lazy checks elsewhere fetch it again if needed.
		if (textNoteDao != null) {
			textNoteDao = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}

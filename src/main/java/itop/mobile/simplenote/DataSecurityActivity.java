/*
 * Lists the backup files in the backup directory and offers restore, delete and an encrypted email
 * backup. onCreate builds the list and adapter, loads the file list and attaches listener objects
 * to the buttons and rows. The confirmation and management dialogs are built in onCreateDialog by
 * id. The static helpers take the activity and work on its shared fields: backupFiles for the
 * rows, backupPassword set by createEmailBackup and read by saveBackupNote, and progressDialog,
 * which showProgress creates once and reuses and dismissProgress closes.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.training.commons.file.FileUtils;

import itop.mobile.simplenote.adapter.BakAdapter;
import itop.mobile.simplenote.database.FileInfo;
import itop.mobile.simplenote.database.HistoryEmail;
import itop.mobile.simplenote.database.HistoryEmailDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.util.ZipPacker;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.TopFunButton;
import itop.mobile.simplenote.view.UserPcEmailView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import nochump.util.extend.ZipOutput;

/**
 * 本地数据恢复界面
 * 展示可恢复的历史备份文件列表
 */
public class DataSecurityActivity extends Activity {
	private Button backButton;
	private TopFunButton settingButton;
	// 备份文件列表
	private AddressBookListView backupListView;
	// 适配器对象
	private BakAdapter backupAdapter;
	// 接收数据源
	List backupFiles;
	// 本地备份按钮
	private TopFunButton localBackupButton;
	private TopFunButton emailBackupButton;
	// 记录选中条目
	int selectedIndex = -1;
	// 备份目录
	String backupDir = FileHelper.backupDir;
	/**
	 * Null until createEmailBackup stores the six-digit password used for the archive.
	 */
	String backupPassword = null;
	// 进度对话框
	ProgressDialog progressDialog = null;

	/**
	 * 消息处理句柄
	 */
	Handler handler = new DataSecurityHandler(this);
	
	/**
	 * 加载备份文件列表
	 */
	final void loadBackupFiles() {
		// The list is cleared first; when the directory is missing it stays empty and the adapter
		// is not notified.
		backupFiles.clear();
		File f = new File(backupDir);
		if (f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			File file = null;
			String name = null;
			FileInfo fileInfo = null;
			for (int i = 0; i < files.length; i++) {
				file = files[i];
				name = file.getName();
				// Companion files whose names contain "InputType" are not shown as backups.
				if (!name.contains("InputType")) {
					fileInfo = new FileInfo();
					// The path field holds the formatted modification time, which is what the row
					// displays.
					fileInfo.setPath(DateUtil.formatTime(file.lastModified()));
					fileInfo.setName(name);
					// Size in whole kilobytes, truncated: 2047 bytes gives "1", and anything under
					// 1024 bytes gives "0".
					fileInfo.setSize(String.valueOf(file.length() / 1024));
					backupFiles.add(fileInfo);
				}
			}
			backupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 关闭进度对话框，并提示结果
	 */
	static void dismissProgress(DataSecurityActivity activity, int messageId) {
		// The dialog exists only after showProgress has run at least once.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// A messageId of zero or less closes the dialog without a toast.
		if (messageId > 0) {
			Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示进度对话框
	 */
	static void showProgress(DataSecurityActivity activity, int titleId, int messageId) {
		// One dialog is reused, with its title, message and key listener set again on each call.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
		}
		activity.progressDialog.setTitle(activity.getString(titleId));
		activity.progressDialog.setMessage(activity.getString(messageId));
		activity.progressDialog.setOnKeyListener(new DataSecurityBackKeyListener(activity));
		activity.progressDialog.show();
	}

	/**
	 * 将备份文件作为附件发送到指定邮箱
	 */
	static void sendBackupEmail(DataSecurityActivity activity, String receivers, String filePath) {
		File file = new File(filePath);
		// With no receivers, a toast is shown and nothing is saved or sent.
		if (TextUtils.isEmpty(receivers)) {
			Toast.makeText(activity, activity.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
			return;
		}
		String addresses = receivers.replaceAll(" ", "");
		activity.saveReceivers(addresses);
		UsageStats userInfo = NoteApplication.getInstance().getUsageStats();
		String userName = userInfo.emailUsername;
		String email = userInfo.emailAddress;
		// The sender fields come from the stored usage stats; EmailSendThread gets these fields
		// and the file under the key "uploadfile".
		Map params = new HashMap();
		params.put("send_email", email);
		params.put("send_name", userName);
		params.put("receive_email", addresses);
		params.put("mode", "0");
		params.put("subject", activity.getString(R.string.backup_email_title));
		params.put("content", activity.getString(R.string.backup_email_desc_str));
		Map files = new HashMap();
		files.put("uploadfile", file);
		new EmailSendThread(activity, params, files).start();
	}

	/**
	 * 尚未设置邮箱时，保存为默认邮箱
	 */
	static void saveDefaultEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return;
		}
		UsageStats setting = NoteApplication.getInstance().getUsageStats();
		// Fills the address only when none is stored yet, so an existing address is never
		// replaced.
		if (TextUtils.isEmpty(setting.emailAddress)) {
			setting.emailAddress = email;
			NoteApplication.getInstance().setUsageStats(setting);
		}
	}

	/**
	 * 将备份密码记录为一条笔记
	 */
	static void saveBackupNote(DataSecurityActivity activity) {
		TextNoteDao noteDao = NoteApplication.getInstance().getTextNoteDao();
		UsageStats userInfo = NoteApplication.getInstance().getUsageStats();
		String time = DateUtil.getCurrentTime();
		TextNote note = new TextNote();
		// The content joins the begin string, time, centre string, password, end string and stored
		// email address.
		String content = activity.getString(R.string.backup_email_begin_str) + time
				+ activity.getString(R.string.backup_email_center_str) + activity.backupPassword
				+ activity.getString(R.string.backup_email_end_str) + userInfo.emailAddress;
		// The title is the first 15 characters: a 40-character content gives characters 0 to 14,
		// and a shorter one is used whole.
		String title = content.length() < 15 ? content : content.substring(0, 15);
		// A null rowId makes this a new note rather than an update.
		note.rowId = null;
		note.title = title;
		note.content = content;
		note.time = time;
		note.type = 0;
		note.count = TextHelper.displayWidth(content);
		noteDao.insert(note);
	}

	/**
	 * 保存邮件地址
	 * @param receivers 收件人邮件地址
	 */
	final void saveReceivers(String receivers) {
		if (TextUtils.isEmpty(receivers)) {
			return;
		}
		HistoryEmailDao dao = new HistoryEmailDao(this);
		List newHistoryEmails = new ArrayList();
		// Builds a quoted, comma-separated list for the query: "a@x;b@y" becomes "'a@x','b@y',''",
		// where the closing '' gives the last comma an item.
		StringBuffer buffer = new StringBuffer();
		String[] addresses = receivers.split(";");
		for (String address : addresses) {
			// 转义单引号，防止拼接的查询语句被破坏
			buffer.append("'" + address.replace("'", "''") + "',");
		}
		buffer.append("''");
		List emails = dao.queryHistoryEmailsByAddress(buffer.toString());
		boolean exist = false;
		// Each non-empty address is compared exactly with the rows returned, and only those with
		// no match are queued; empty parts from input such as "a;;b" are skipped.
		for (String address : addresses) {
			if (!TextUtils.isEmpty(address)) {
				exist = false;
				for (int k = 0; k < emails.size(); k++) {
					if (address.equals(((HistoryEmail)emails.get(k)).address)) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					HistoryEmail email = new HistoryEmail();
					email.address = address;
					newHistoryEmails.add(email);
				}
			}
		}
		// The insert runs only when at least one new address was found.
		if (!newHistoryEmails.isEmpty()) {
			dao.insertHistoryEmails(newHistoryEmails);
		}
	}

	/**
	 * 打包并加密数据目录，然后让用户输入接收邮箱
	 */
	static void createEmailBackup(DataSecurityActivity activity) {
		// Packs basePath into basePath plus ".zip", passing the names in dirs to addDirToZip, and
		// closes the stream in finally before the file is read back. A FileNotFoundException is
		// printed and the method carries on.
		ZipPacker zipUtil = new ZipPacker();
		String basePath = FileHelper.externalStoragePath + "/" + "simplenote";
		String zipPath = basePath + ".zip";
		String[] dirs = {"tempfiles", "bakfiles", "inputtype"};
		ZipOutputStream stream = null;
		try {
			stream = new ZipOutputStream(new FileOutputStream(zipPath));
			zipUtil.addDirToZip(stream, "", basePath, dirs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		File file = new File(zipPath);
		// A random six-digit password, 100000 to 999999, each equally likely.
		int number = 100000 + new SecureRandom().nextInt(900000);
		activity.backupPassword = String.valueOf(number);
		// The encrypted bytes overwrite the plain archive at the same path, protected by the new
		// password.
		FileUtils.writeByteFile(ZipOutput.getEncryptZipByte(new File[]{file}, activity.backupPassword), new File(zipPath));
		// The input view is prefilled with the stored email address; OK hands the view and zipPath
		// to the send listener.
		String email = NoteApplication.getInstance().getUsageStats().emailAddress;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.dlg_common_title));
		builder.setIcon(R.drawable.dialog_logo);
		UserPcEmailView view = new UserPcEmailView(activity);
		view.setTexts(activity.getString(R.string.user_pc_email_desc), email);
		builder.setView(view);
		builder.setPositiveButton(activity.getString(R.string.ok_string), new DataSecuritySendEmailClickListener(activity, view, zipPath));
		builder.setNegativeButton(activity.getString(R.string.cancel_string), new DataSecurityDismissListener(activity));
		builder.show();
	}

	/**
	 * 用选中的备份文件还原笔记
	 */
	static void restoreBackup(DataSecurityActivity activity, int index) {
		// The notes are read from the file whose row is at index. Only a non-empty result deletes
		// the normal notes and inserts the loaded ones; a null or empty result leaves the current
		// notes untouched.
		FileInfo fileInfo = (FileInfo) activity.backupFiles.get(index);
		List notes = NoteXmlSync.loadTextNotes(activity.backupDir + "/" + fileInfo.getName());
		TextNoteDao noteDao = NoteApplication.getInstance().getTextNoteDao();
		if (notes != null && !notes.isEmpty()) {
			noteDao.deleteNormalNotes();
			noteDao.insertAll(notes);
		}
	}

	/**
	 * 删除选中的备份文件及对应的类型文件
	 */
	static void deleteBackup(DataSecurityActivity activity, int index) {
		FileInfo fileInfo = (FileInfo) activity.backupFiles.get(index);
		String path = activity.backupDir + "/" + fileInfo.getName();
		// The companion type file has the same path with "AutoTextNote" or "TextNote" replaced by
		// "InputType".
		String typePath = path.replaceAll("AutoTextNote", "InputType").replaceAll("TextNote", "InputType");
		File file = new File(path);
		// Each file is deleted only when it exists as a regular file; a missing one is skipped.
		if (file.isFile() && file.exists()) {
			file.delete();
		}
		File typeFile = new File(typePath);
		if (typeFile.isFile() && typeFile.exists()) {
			typeFile.delete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_security_layout);

		backButton = (Button)findViewById(R.id.bak_back_id);
		settingButton = (TopFunButton)findViewById(R.id.bak_setting_btn_id);
		settingButton.setBackgrounds(R.drawable.right_btn_set_hight,
				R.drawable.right_btn_set);
		backupListView = (AddressBookListView)findViewById(R.id.text_note_bak_list);
		// The list must exist before the adapter is built over it and before loadBackupFiles
		// clears it and notifies the adapter.
		if (backupFiles == null) {
			backupFiles = new ArrayList();
		}
		backupAdapter = new BakAdapter(this, backupFiles);
		backupListView.setAdapter(backupAdapter);
		localBackupButton = (TopFunButton)findViewById(R.id.local_backup_btn_id);
		localBackupButton.setBackgrounds(R.drawable.right_fun_icon_hight,
				R.drawable.right_fun_icon);
		emailBackupButton = (TopFunButton)findViewById(R.id.email_backup_btn_id);
		emailBackupButton.setBackgrounds(R.drawable.right_fun_icon_hight,
				R.drawable.right_fun_icon);
		
		loadBackupFiles();
		backButton.setOnClickListener(new DataSecurityFinishClickListener(this));
		settingButton.setOnClickListener(new DataSecurityOpenBackupClickListener(this));
		localBackupButton.setOnClickListener(new DataSecurityShowDialogClickListener(this));
		backupListView.setOnItemClickListener(new DataSecurityItemClickListener(this));
		emailBackupButton.setOnClickListener(new DataSecurityNetCheckClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids 0 to 3 build the four dialogs; any other id returns null. A negative button with a
		// null listener only closes its dialog.
		switch (id) {
			case 0:
				// 提示备份对话框
	            dialog = new AlertDialog.Builder(this)
	                    .setTitle(R.string.backup_tips_str)
	                    .setMessage(R.string.backup_tips_backup_msg)
	                    .setPositiveButton(R.string.backup_yes, new DataSecurityBackupConfirmListener(this))
	                    .setNegativeButton(R.string.backup_no, null)
	                    .create();
	            break;
			case 1:
				// 备份管理按钮动作
	            dialog = new AlertDialog.Builder(this)
	            		.setTitle(R.string.backup_manager_str)
	                    .setItems(R.array.array_backup_manager, new DataSecurityOptionClickListener(this))
	                    .setNegativeButton(R.string.backup_no, null)
	                    .create();
	            break;
			case 2:
				// 提示还原文件对话框
	            dialog = new AlertDialog.Builder(this)
	                    .setTitle(R.string.backup_tips_str)
	                    .setMessage(R.string.backup_tips_revert_msg)
	                    .setPositiveButton(R.string.backup_yes, new DataSecurityRevertConfirmListener(this))
	                    .setNegativeButton(R.string.backup_no, null)
	                    .create();
	            break;
			case 3:
				// 提示删除文件对话框
	            dialog = new AlertDialog.Builder(this)
	                    .setTitle(R.string.backup_tips_str)
	                    .setMessage(R.string.backup_tips_delete_msg)
	                    .setPositiveButton(R.string.backup_yes, new DataSecurityDeleteConfirmListener(this))
	                    .setNegativeButton(R.string.backup_no, null)
	                    .create();
	            break;
		}
		return dialog;
	}
}

/*
 * Worker thread that checks each selected input type against the server and applies newer data
 * packages. For each item it posts progress, fetches the server copy from serverApi and copies its
 * text fields onto the local item. When the server version is higher, it downloads the zip, unzips
 * it, reloads the notes and deletes the zip. Finally all items are saved with updateInputTypes,
 * and a success or failure message goes to uiHandler.
 */
package itop.mobile.simplenote;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import itop.mobile.simplenote.database.InputType;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

final class IntelligentSetUpdateThread extends Thread {
	
	private IntelligentSetActivity activity;
	private final List items;
	
	IntelligentSetUpdateThread(IntelligentSetActivity act, List list) {
		this.activity = act;
		this.items = list;
	}
	
	@Override
	public final void run() {
		if (activity.textNoteDao == null) {
			activity.textNoteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		String fileName = null;
		InputType serviceType = null;
		int typeVer = 0;
		int failed = 0; // 未能更新的数据包个数
		for (int m = 0; m < items.size(); m++) {
			try {
				InputType type = (InputType) items.get(m);
				typeVer = type.versionCode.intValue();
				activity.message = type.title;
				Message message = activity.uiHandler.obtainMessage();
				message.what = 0;
				message.arg1 = R.string.intelligent_progress_update_title;
				message.arg2 = R.string.intelligent_progress_update_msg;
				activity.uiHandler.sendMessage(message);
				if(activity.serverApi == null){
					activity.serverApi = NoteApplication.getInstance().getServerApi();
				}
				serviceType = activity.serverApi.queryInputType(type.type, NoteApplication.getInstance().getAccountId());
				// A null server reply leaves the item unchanged and does not touch the failure
				// count.
				if (serviceType != null) {
					String url = serviceType.downloadUrl;
					fileName = serviceType.fileName;
					String txtName = fileName.replaceAll(".zip", ".txt");
					String filePath = FileHelper.inputTypeDir + fileName;
					type.title = serviceType.title;
					type.description = serviceType.description;
					type.content = serviceType.content;
					type.openUrlFlag = serviceType.openUrlFlag;
					type.fileName = txtName;
					// Only a strictly higher server version triggers a download; an equal or lower
					// version keeps the local data.
					if (serviceType.versionCode.intValue() > typeVer) {
						// The count rises before any step that can stop the item and falls only at
						// the very end. An empty or non-network URL, a null stream or any
						// exception therefore leaves it raised. For example, three items where one
						// URL is empty give failed 1 and the failure string.
						failed++;
						if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
							continue;
						}
						URL url2 = new URL(url);
						URLConnection connection = url2.openConnection();
						connection.connect();
						int length = connection.getContentLength();
						InputStream inputStream = connection.getInputStream();
						if (inputStream == null) {
							continue;
						}
						FileOutputStream fileOutputStream = null;
						File file = new File(filePath);
						// When the local file already has the reported content length, the write,
						// unzip and reload are skipped, yet the item still counts as updated.
						if (file.length() != length) {
							fileOutputStream = new FileOutputStream(filePath);
							byte[] buf = new byte[4 * 1024];
							for (int read = 0; ((read = inputStream.read(buf)) > 0);) {
								fileOutputStream.write(buf, 0, read);
							}
							IntelligentSetActivity.unzip(FileHelper.inputTypeDir, filePath);
							IntelligentSetActivity.reloadNotes(activity, type);
							FileHelper.deleteFile(FileHelper.inputTypeDir + fileName);
						}
						inputStream.close();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						// 下载完成后才记下新版本号，失败的数据包保留旧版本，可再次更新
						type.versionCode = serviceType.versionCode;
						failed--;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every item is written back, including those whose text fields changed but whose download
		// did not finish.
		if (items != null && !items.isEmpty()) {
			if(activity.inputTypeDao == null){
				activity.inputTypeDao = NoteApplication.getInstance().getInputTypeDao();
			}
			activity.inputTypeDao.updateInputTypes(items);
		}
		Message message = activity.uiHandler.obtainMessage();
		message.what = 1;
		message.arg1 = failed > 0 ? R.string.intelligent_batch_update_data_fail : R.string.intelligent_batch_update_data_suc;
		activity.uiHandler.sendMessage(message);
	}

}

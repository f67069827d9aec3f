/*
 * Worker thread that deletes the notes of each selected input type and marks those types disabled
 * in one inputTypeDao call. It then posts message 1 with the success string to uiHandler. A single
 * progress message 0 is sent before the loop, not one per item.
 */
package itop.mobile.simplenote;

import android.os.Message;

import itop.mobile.simplenote.database.InputType;
import itop.mobile.simplenote.database.UsageStats;

import java.util.ArrayList;
import java.util.List;

final class IntelligentSetRemoveThread extends Thread {
	
	private IntelligentSetActivity activity;
	private final List items;
	
	IntelligentSetRemoveThread(IntelligentSetActivity act, List list) {
		this.activity = act;
		this.items = list;
	}
	
	@Override
	public final void run() {
		Message message = activity.uiHandler.obtainMessage();
		message.what = 0;
		message.arg1 = R.string.intelligent_progress_remove_title;
		message.arg2 = R.string.intelligent_progress_remove_msg;
		activity.uiHandler.sendMessage(message);
		if (activity.textNoteDao == null) {
			activity.textNoteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		List idList = new ArrayList();
		for(int m = 0; m < items.size(); m++){
			InputType type = (InputType) items.get(m);
			activity.textNoteDao.deleteByType(type.type.intValue());
			// For type 2 the usage stats field smsDateStr is also reset to "0" and saved back
			// through the application.
			if (type.type.intValue() == 2) {
				UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
				usageStats.smsDateStr = "0";
				NoteApplication.getInstance().setUsageStats(usageStats);
			}
			idList.add(type.id);
		}
		// An empty selection skips the status update but still sends the finish message.
		if(!idList.isEmpty()){
			if(activity.inputTypeDao == null){
				activity.inputTypeDao = NoteApplication.getInstance().getInputTypeDao();
			}
			activity.inputTypeDao.setInputTypesStatus(idList, false);
		}
		Message message2 = activity.uiHandler.obtainMessage();
		message2.what = 1;
		message2.arg1 = R.string.intelligent_batch_remove_data_suc;
		activity.uiHandler.sendMessage(message2);
	}

}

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
		Message message = activity.handler.obtainMessage();
		message.what = 0;
		message.arg1 = R.string.intelligent_progress_remove_title;
		message.arg2 = R.string.intelligent_progress_remove_msg;
		activity.handler.sendMessage(message);
		if (activity.quickUserDao == null) {
			activity.quickUserDao = NoteApplication.getInstance().getQuickSendUserDao();
		}
		List idList = new ArrayList();
		for(int m = 0; m < items.size(); m++){
			InputType type = (InputType) items.get(m);
			activity.quickUserDao.deleteUser(type.type.intValue());
			if (type.type.intValue() == 2) {
				UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
				usageStats.smsDateStr = "0";
				NoteApplication.getInstance().saveUsageStats(usageStats);
			}
			idList.add(type.id);
		}
		if(!idList.isEmpty()){
			if(activity.inputTypeStore == null){
				activity.inputTypeStore = NoteApplication.getInstance().getInputTypeStore();
			}
			activity.inputTypeStore.updateImportState(idList, false);
		}
		Message message2 = activity.handler.obtainMessage();
		message2.what = 1;
		message2.arg1 = R.string.intelligent_batch_remove_data_suc;
		activity.handler.sendMessage(message2);
	}

}

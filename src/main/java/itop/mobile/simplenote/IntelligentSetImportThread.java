/*
 * Worker thread that imports each selected input type in list order. Type 1 imports contacts, type
 * 2 imports SMS, and any other type installs from assets. Afterwards it marks all items enabled in
 * one inputTypeDao call and posts message 1 with the success string to uiHandler.
 */
package itop.mobile.simplenote;

import android.os.Message;

import itop.mobile.simplenote.database.InputType;

import java.util.ArrayList;
import java.util.List;

final class IntelligentSetImportThread extends Thread {
	
	private IntelligentSetActivity activity;
	private final List selectedItems;
	
	IntelligentSetImportThread(IntelligentSetActivity act, List list) {
		this.activity = act;
		this.selectedItems = list;
	}

	@Override
	public final void run() {
		List idList = new ArrayList();
		for(int m = 0; m < selectedItems.size(); m++){
			InputType type = (InputType) selectedItems.get(m);
			// The title is set on the shared activity field before progress message 0 is sent, so
			// the UI can name the running item; the field is reset to null after the loop.
			activity.message = type.title;
			Message message = activity.uiHandler.obtainMessage();
			message.what = 0;
			message.arg1 = R.string.intelligent_progress_import_title;
			message.arg2 = R.string.intelligent_progress_wait_msg;
			activity.uiHandler.sendMessage(message);
			if (type.type.intValue() == 1) {
				IntelligentSetActivity.importContacts(activity);
			} else if (type.type.intValue() == 2) {
				IntelligentSetActivity.importSms(activity);
			} else {
				IntelligentSetActivity.installFromAssets(activity, type);
			}
			idList.add(type.id);
		}
		// An empty selection skips the status update but still posts the finish message.
		if (!idList.isEmpty()) {
			if (activity.inputTypeDao == null) {
				activity.inputTypeDao = NoteApplication.getInstance().getInputTypeDao();
			}
			activity.inputTypeDao.setInputTypesStatus(idList, true);
		}
		activity.message = null;
		Message message = activity.uiHandler.obtainMessage();
		message.what = 1;
		message.arg1 = R.string.intelligent_batch_import_data_suc;
		activity.uiHandler.sendMessage(message);
	}

}

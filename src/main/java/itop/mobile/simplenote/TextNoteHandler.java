/*
 * Main-thread handler for the note list screen. UPDATE_LIST refreshes the shown notes,
 * SHOW_PROGRESS passes arg1 and arg2 to showProgress, and DISMISS_PROGRESS passes arg1 to
 * dismissProgress. Every message, known or not, also reaches the base handler.
 */
package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

final class TextNoteHandler extends Handler {
	
	//刷新数据列表
	static final int UPDATE_LIST = 1;
	//显示邮件发送进度
	static final int SHOW_PROGRESS = 2;
	//邮件发送结果
	static final int DISMISS_PROGRESS = 3;
	
	private TextNoteActivity activity;
	
	TextNoteHandler(TextNoteActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case UPDATE_LIST:
			activity.updateShownNotes();
			break;
		case SHOW_PROGRESS:
			activity.showProgress(msg.arg1, msg.arg2);
			break;
		case DISMISS_PROGRESS:
			activity.dismissProgress(msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
	
}

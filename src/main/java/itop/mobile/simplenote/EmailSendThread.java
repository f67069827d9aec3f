/*
 * Worker thread that posts the backup email request and reports back through the activity's
 * DataSecurityHandler. It first sends SHOW_PROGRESS, then posts params and files over HTTP and
 * checks the reply with ServerApi.verify. It always finishes with SEND_EMAIL_RESULT carrying the
 * result string id.
 */
package itop.mobile.simplenote;

import android.os.Message;

import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.telephony.HttpTransport;

import java.io.IOException;
import java.util.Map;

final class EmailSendThread extends Thread {
	
	private DataSecurityActivity activity;
	private final Map params;
	private final Map files;
	
	EmailSendThread(DataSecurityActivity act, Map params, Map files) {
		this.activity = act;
		this.params = params;
		this.files = files;
	}
	
	@Override
	public final void run() {
		// Starts as the failure id and changes only when verify accepts the reply, so an
		// IOException and a rejected reply both report send_fail_str.
		int strId = R.string.send_fail_str;
		String url = "http://203.0.113.43:8080/301obj.php?procType=3&cmdType=1";
		try {
			Message message = activity.handler.obtainMessage();
			message.what = DataSecurityHandler.SHOW_PROGRESS;
			message.arg1 = R.string.email_promot_title;
			message.arg2 = R.string.email_promot_wait_str;
			activity.handler.sendMessage(message);
			// The user id may first register with the server, so it is fetched on this thread.
			params.put("send_userId", String.valueOf(NoteApplication.getInstance().getAccountId()));
			String statusStr = HttpTransport.post(url, params, files);
			ServerApi api = new ServerApi();
			if (api.verify(statusStr)) {
				strId = R.string.send_success_str;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed post also reports, so the progress dialog closes.
		Message message2 = activity.handler.obtainMessage();
		message2.what = DataSecurityHandler.SEND_EMAIL_RESULT;
		message2.arg1 = strId;
		activity.handler.sendMessage(message2);
		super.run();
	}

}

package itop.mobile.simplenote;

import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.telephony.HttpTransport;

import java.io.IOException;
import java.util.Map;

/**
 * @ClassName: SendRequestThread
 * @Description: 发送请求
 */
final class SendRequestThread extends Thread {

	private EmailActivity activity;
	private final Map params;
	private final Map files;

	SendRequestThread(EmailActivity activity, final Map params, final Map files) {
		this.activity = activity;
		this.params = params;
		this.files = files;
	}

	/**
	 * Sends the request off the main thread and reports whether the reply verifies through
	 * sendHandler, when one is set. An IOException is logged and reported as a failure (4).
	 */
	@Override
	public final void run() {
		try {
			String targetUrl = "http://203.0.113.43:8080/301obj.php?procType=3&cmdType=1";
			String response = HttpTransport.request(targetUrl, this.params, this.files);

			ServerApi api = new ServerApi();
			boolean result = api.verify(response);

			if (result) {
				if (this.activity.sendHandler != null) {
					this.activity.sendHandler.sendEmptyMessage(3);
				}
			} else {
				if (this.activity.sendHandler != null) {
					this.activity.sendHandler.sendEmptyMessage(4);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (this.activity.sendHandler != null) {
				this.activity.sendHandler.sendEmptyMessage(4);
			}
		}

		super.run();
	}

}

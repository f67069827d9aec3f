/*
 * Shows the long send-failure toast on the mail detail screen each time it is run.
 */
package itop.mobile.simplenote;

import android.widget.Toast;

/**
 * @ClassName: SimpleMailSendFailRunnable
 * @Description: 发送失败
 */
final class SimpleMailSendFailRunnable implements Runnable {

	private SimpleMailDetailActivity activity;

	SimpleMailSendFailRunnable(SimpleMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Toast.makeText needs a thread with a Looper, so run this through a UI-thread post, not
		// directly on a worker.
		Toast.makeText(this.activity, this.activity.getString(R.string.send_fail_str), Toast.LENGTH_LONG).show();
	}
}

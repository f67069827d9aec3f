/*
 * Receiver that SmsSender registers for its sent-SMS broadcast; it keeps the sender and callback
 * it was built with and reads the result code of each broadcast.
 */
package itop.mobile.simplenote.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SentStatusReceiver extends BroadcastReceiver {
	private final SendCallback callback;
	
	SentStatusReceiver(SmsSender aSender, final SendCallback callback) {
		super();
		sender = aSender;
		this.callback = callback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		getResultCode();
	}
	
	private SmsSender sender = null;
	
}

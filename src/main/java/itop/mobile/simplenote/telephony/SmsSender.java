/*
 * Sends messages from the app: openSmsComposer and sendEmail hand text or an address to other apps
 * through intents, while sendSms sends text directly through SmsManager. sendSms splits long text
 * into parts and sends each part with a shared sent-status PendingIntent. It registers a
 * SentStatusReceiver on the first send, then writes the whole message into the sent box of the SMS
 * provider. The stored Context is used for every intent, registration and provider write.
 * FLAG_ACTIVITY_NEW_TASK lets startActivity work when that context is not an Activity.
 */
package itop.mobile.simplenote.telephony;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.List;

public final class SmsSender {
	
	private Context context = null;
	private BroadcastReceiver sentReceiver = null;
	private StatusListener callback = null;
	@SuppressWarnings("unused")
	private BroadcastReceiver deliveryReceiver = null;

	public SmsSender(Context context) {
		this.context = context;
	}
	
	/**
	 * Opens device native UI (SMS client) and allows user to send the given
	 * message.
	 */
	public final void openSmsComposer(String msg) {
		// An empty message opens nothing; the text is trimmed before it goes into the sms_body
		// extra.
		if (!TextUtils.isEmpty(msg)) {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (msg != null) {
				smsIntent.putExtra("sms_body", msg.trim());
			}
			smsIntent.setType("vnd.android-dir/mms-sms");
			this.context.startActivity(smsIntent); 
		}
		
	}
	
	public final void sendSms(final String message, final String address, final SendCallback callback) {
		if (!TextUtils.isEmpty(address)) {
			SmsManager manager = SmsManager.getDefault();
			if (manager != null && !TextUtils.isEmpty(message)) {
				// divideMessage splits text longer than one SMS into parts; a 200-character
				// GSM-alphabet text, for example, becomes two parts, and each non-empty part is
				// sent on its own.
				List<String> messages = manager.divideMessage(message);
				if (messages != null && !messages.isEmpty()) {
					String sentSMSAction = "SENT_SMS_ACTION";
		        
					// The fixed action and request code 0 give every call the same PendingIntent,
					// so each part's sent result arrives as a SENT_SMS_ACTION broadcast at the
					// receiver registered below.
					PendingIntent sentIntent = 
						PendingIntent.getBroadcast(this.context, 0, new Intent(sentSMSAction), 0);
		        
		        /* Register for sent event. */
					// The receiver is registered once per sender and kept in sentReceiver.
					if (this.sentReceiver == null) {
						// Because the receiver is built only once, it keeps the callback from the
						// first sendSms call, and callbacks passed later never reach it.
						this.sentReceiver = new SentStatusReceiver(this, callback);
						this.context.registerReceiver(this.sentReceiver, new IntentFilter(sentSMSAction));
					}
            		for(String splitMessage : messages){
            			if (!TextUtils.isEmpty(splitMessage)) {
            				manager.sendTextMessage(address, null, splitMessage, sentIntent, null);
            			}
            		}
		        
	            	// The whole original message, not its split parts, is stored as one sent row
	            	// stamped with the current time and marked unread.
	            	if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(address)) {
	            		ContentValues values = new ContentValues();
	            		values.put("date", System.currentTimeMillis());
	            		values.put("read", false);
	            		values.put("type", Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);
	            		values.put("address", address);
	            		values.put("body", message);
	            		this.context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	            	}
				}
	        }
		}
	}
	
	/**
	 * Opens a chooser of email apps with the address filled in and the literal texts "subject" and
	 * "body"; an empty address does nothing.
	 */
	public final void sendEmail(String emailTo) {
		if (!TextUtils.isEmpty(emailTo)) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
			emailIntent.putExtra(Intent.EXTRA_TEXT, "body");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
			emailIntent.setType("message/rfc822");
			this.context.startActivity(Intent.createChooser(emailIntent, "选择邮件客户端")); 
		}
	}
	
}

/*
 * Interface with no methods, passed from SmsSender.sendSms into SentStatusReceiver.
 */
package itop.mobile.simplenote.telephony;

public interface SendCallback {
	
}

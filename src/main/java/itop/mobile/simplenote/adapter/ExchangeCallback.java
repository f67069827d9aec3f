/*
 * Callback through which two QuickSendSms entries are reported as exchanged, tagged with an
 * ExchangeType.
 */
package itop.mobile.simplenote.adapter;

import itop.mobile.simplenote.database.QuickSendSms;

public interface ExchangeCallback {
	
	public abstract void onExchange(ExchangeType type, QuickSendSms source, QuickSendSms target);
	
}

/*
 * Orders QuickSendSms items by one field chosen at construction. "QUICK_SEND_SMS_ORDER" compares
 * sortOrder and "QUICK_SEND_SMS_PHONE" compares smsPhone, each with its own compareTo.
 */
package itop.mobile.simplenote.util;

import itop.mobile.simplenote.database.QuickSendSms;

import java.util.Comparator;

final class QuickSendComparator implements Comparator {
	private final String sortKey;
	
	QuickSendComparator(final String sortKey) {
		this.sortKey = sortKey;
	}
	
	@Override
	public final int compare(Object one, Object other) {
		// Returned unchanged when the key matches neither constant.
		int result = -1;
		
		QuickSendSms ttOne = (QuickSendSms) one;
		QuickSendSms ttOther = (QuickSendSms) other;
		
		if ("QUICK_SEND_SMS_ORDER".equals(this.sortKey)) {
			result = ttOne.sortOrder.compareTo(ttOther.sortOrder);
		} else if ("QUICK_SEND_SMS_PHONE".equals(this.sortKey)) {
			result = ttOne.smsPhone.compareTo(ttOther.smsPhone);
		}
		
		return result;
	}
}

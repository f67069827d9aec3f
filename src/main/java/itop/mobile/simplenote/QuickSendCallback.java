/*
 * Ties a SendCallback implementation to the QuickSendSmsActivity passed at construction, which it
 * keeps in the activity field.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.telephony.SendCallback;

final class QuickSendCallback implements SendCallback {
	
	private QuickSendSmsActivity activity = null;
	
	QuickSendCallback(QuickSendSmsActivity activity) {
		this.activity = activity;
	}

}

/*
 * Saves a swap of two quick-send SMS entries: when an exchange of type EXCHANGE_TYPE is reported,
 * both entries are handed to the activity's static saveItems.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.adapter.ExchangeCallback;
import itop.mobile.simplenote.adapter.ExchangeType;
import itop.mobile.simplenote.database.QuickSendSms;

import java.util.ArrayList;
import java.util.List;

final class QuickSendExchangeListener implements ExchangeCallback {

	private QuickSendSmsActivity activity = null;

	QuickSendExchangeListener(QuickSendSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExchange(ExchangeType type, QuickSendSms source, QuickSendSms target) {
		switch(type) {
		case EXCHANGE_TYPE: {
			// The list holds only the two swapped entries, source first, so no other entries are
			// rewritten.
			List datasource = new ArrayList();
			datasource.add(source);
			datasource.add(target);

			QuickSendSmsActivity.saveItems(activity, datasource);
		}break;
		default:
			break;
		}
	}
}

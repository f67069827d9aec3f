/*
 * Reads the SIM subscriber id from TelephonyManager and returns it in upper case. It returns null
 * when there is no context, no telephony service, or the SIM is not ready.
 */
package itop.mobile.simplenote.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import itop.mobile.simplenote.util.StringHelper;

public final class SubscriberIdUtil {

	/**
	 * Retrieves device subscriber id.
	 * 
	 * @param context
	 * @return subscriber id, or <code>null</code>
	 */
	public final static String getSubscriberId(final Context context) {
		String subscriberIdentifier = null;
		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// getSubscriberId is called only when the SIM state is READY, so an absent or
				// locked SIM gives null; an empty result is returned unchanged rather than
				// upper-cased.
				subscriberIdentifier = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSubscriberId() : null;
				subscriberIdentifier = !TextUtils.isEmpty(subscriberIdentifier) ? StringHelper.toUpperNullable(subscriberIdentifier) : subscriberIdentifier;
			}
		}
		
		return subscriberIdentifier;
	}
	
}

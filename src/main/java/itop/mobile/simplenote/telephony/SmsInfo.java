/*
 * Serializable record of one SMS row filled by SmsReader: person, address, body, date and message
 * type.
 */
package itop.mobile.simplenote.telephony;

import java.io.Serializable;

public final class SmsInfo implements Serializable {
	
	public String person = null;
	public String address = null;
	public String body = null;
	public Long date = null;
	public Integer type = null;
	
	public SmsInfo() {
		
	}
	
}

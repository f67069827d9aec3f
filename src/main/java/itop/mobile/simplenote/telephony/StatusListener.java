/*
 * Interface with no methods; SmsSender holds a field of this type.
 */
package itop.mobile.simplenote.telephony;

public interface StatusListener {
	
}

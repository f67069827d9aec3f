/*
 * Read-only view of a contact's name, phone and raw contact id, implemented by BasicContact.
 */
package itop.mobile.simplenote.telephony;

public interface ContactInfo {
	String getName();
	String getPhone();
	Integer getRawContactId();
}

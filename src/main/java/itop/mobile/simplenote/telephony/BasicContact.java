/*
 * Holds one contact's display name, phone number and raw contact id as read from the contacts
 * provider, and exposes them through ContactInfo. Ordering and identity use different fields:
 * compareTo sorts by name, then by phone, while equals and hashCode look only at the phone. So a
 * HashSet merges two entries that share a number but have different names, while a sorted
 * collection keeps both.
 */
package itop.mobile.simplenote.telephony;

public final class BasicContact implements ContactInfo, Comparable {
	
	private String name = null;
	private String phone = null;
	/**
	 * Stored boxed; the four-argument constructor autoboxes its int, so this is null only for
	 * instances built with the no-argument constructor.
	 */
	private Integer rawContactId = null;
	@SuppressWarnings("unused")
	private Integer version = null;
	
	public BasicContact() {
		
	}
	
	public BasicContact(final String name, final String phone, final int rawContactId, final int version) {
		this.name = name;
		this.phone = phone;
		this.rawContactId = rawContactId;
		this.version = version;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getPhone() {
		return phone;
	}
	
	/**
	 * Retrieves contact identifier.
	 * 
	 * @return contact raw identifier
	 */
	@Override
	public final Integer getRawContactId() {
		return rawContactId;
	}

	/**
	 * Provides ordering details to be used when sorting contacts.
	 * 
	 * @param aContact
	 *            another contact instance
	 * @return 1 if the other contact is null, otherwise the comparison of the
	 *         names, or of the phone numbers if the names are equal
	 */
	@Override
	public final int compareTo(final Object aContact) {
		// Names are compared with String.compareTo, which is case-sensitive and orders by UTF-16
		// code unit, so "Zoe" sorts before "adam". Phone only breaks ties: "Ann"/"555-2" against
		// "Ann"/"555-1" gives a positive result.
		int result =0;
		final BasicContact otherContact = (BasicContact) aContact;
		if (otherContact == null) {
			result = 1;
		} else {
			result = this.name.compareTo(otherContact.name); 
			if (result == 0) {
				result = this.phone.compareTo(otherContact.phone);
			}	
		}
		
		return result;
	}
	
	/**
	 * Two contacts are equal when they are of the same class and their phone strings are equal or
	 * both null; name and rawContactId play no part.
	 */
	@Override
	public final boolean equals(final Object aContact) {
		boolean isEqual = true;
		if (this == aContact) {
			isEqual = true;
		} else if (aContact == null) {
			isEqual = false;
		} else if (getClass() != aContact.getClass()) {
			isEqual = false;
		} else {
			final BasicContact other = (BasicContact) aContact;
			if (this.phone == null) {
				if (other.phone != null) {
					isEqual = false;
				}
			} else if (!this.phone.equals(other.phone)) {
				isEqual = false;
			}
		}
		
		return isEqual;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 0;
		// Built from the phone alone so it agrees with equals; a null phone hashes to 0 + 31 = 31.
		result = this.phone == null ? 0 : this.phone.hashCode();
		result += prime;
		
		return result;
	}

	@Override
	public final String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("BasicContact [name=");
		builder.append(this.name);
		builder.append(", phone=");
		builder.append(this.phone);
		builder.append(", rawContactId=");
		builder.append(this.rawContactId);
		builder.append("]");
		return builder.toString();
	}

}

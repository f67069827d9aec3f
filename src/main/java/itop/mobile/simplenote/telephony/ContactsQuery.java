/*
 * Reads contact details from the Android contacts provider through a ContentResolver. Phone
 * listings come from the Phone table, either as every row or as rows whose display name contains a
 * search string, and readContacts turns each cursor row into a BasicContact. The email, postal and
 * organization lookups each take a contact id, walk every matching row and join the rows into one
 * string with a semicolon after each entry. Each method closes its cursor before returning. The
 * lookups return null when the context or id is null and an empty string when nothing matches.
 */
package itop.mobile.simplenote.telephony;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import itop.mobile.simplenote.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactsQuery {
	
	/**
	 * Created lazily on the first getInstance call; every method shown is static, so the instance
	 * carries no state.
	 */
	private static ContactsQuery instance = null;
	public static ContactsQuery getInstance(){
		if(instance == null)
			synchronized(ContactsQuery.class){
				instance = new ContactsQuery();
			}
		return instance;
	}

	public static String getEmails(Context context, Integer contactId) {
		String targetEmails = null;
		if (context != null && contactId != null) {
			Cursor emailCursor = context.getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = ? ", new String[] { contactId.toString() }, null);
		
			StringBuffer emailsBuffer = new StringBuffer();
			if (emailCursor != null && emailCursor.moveToFirst()) {
				do {
					String email = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA1));
		
					emailsBuffer.append(email);
					emailsBuffer.append(";");
				} while (emailCursor.moveToNext());
			}
			
			if (emailCursor != null) {
				emailCursor.close();
			}
			
			targetEmails = emailsBuffer.toString();
		}
		
		return targetEmails;
	}
	
	/**
	 * Maps null, the empty string and the literal text "null" to an empty string, so fields
	 * missing from a postal row add no stray text to the joined address.
	 */
	private static String cleanText(String str) {
		String text = "";
		if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
			text = str;
		}
		
		return text;
	}
	
	/**
	 * Yields one entry per Phone row, so a contact with two numbers produces two BasicContact
	 * objects with the same name and raw contact id.
	 */
	public static List getPhoneContacts(final Context context){
		List list = new ArrayList();
		String[] projection = { Phone.DISPLAY_NAME,
				"version", Phone.NUMBER, Phone.RAW_CONTACT_ID};
		
		Uri uri = Phone.CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(uri, projection, null, null, null);
		
		list.clear();
		list = readContacts(cur);
		
		if (cur != null) {
			cur.close();
		}
		return list;
	}
	
	public static List searchPhoneContacts(final Context context, String nameLabel){
		List list = new ArrayList();
		String[] projection = { Phone.DISPLAY_NAME,
				"version", Phone.NUMBER, Phone.RAW_CONTACT_ID };
		
		Uri uri = Phone.CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		// The search text is wrapped in % wildcards and passed as a bound argument, so "an"
		// matches "Ann" and "Dana". SQLite LIKE ignores case for ASCII letters, so "AN" matches
		// the same names, and a % or _ typed by the caller also acts as a wildcard.
		Cursor cur = cr.query(uri, projection, Phone.DISPLAY_NAME + " LIKE ?", new String[] { "%" + nameLabel + "%" }, null);
		
		list.clear();
		list = readContacts(cur);
		
		if (cur != null) {
			cur.close();
		}
		return list;
	}
	
	/**
	 * Starts from the cursor's current position; a fresh query cursor sits before the first row,
	 * so moveToNext visits every row. A null cursor yields an empty list.
	 */
	private static List readContacts(Cursor cur){
		List list = new ArrayList();
		BasicContact contact = null;
		String name = null;
		String phone = null;
		int rawContactId = 0;
		int version = 0;
		while (null != cur && cur.moveToNext()) {

			// Numbers pass through TextHelper.stripPrefix before they are stored, so BasicContact
			// equality compares the stripped form.
			phone = TextHelper.stripPrefix(cur.getString(cur.getColumnIndex(Phone.NUMBER)));;
			version = cur.getInt(cur.getColumnIndex("version"));
			rawContactId = cur.getInt(cur.getColumnIndex(Phone.RAW_CONTACT_ID));
			// When the cursor has no display-name column, getColumnIndex returns -1 and the name
			// stays an empty string instead of failing.
			int colIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
			name = "";
			if (colIndex >= 0){
				name = cur.getString(colIndex);
			}

			contact = new BasicContact(name, phone, rawContactId, version);
			list.add(contact);
		}
		
		return list;
	}
	
	/**
	 * Each address is built as region, city and street run together, then a space and the
	 * postcode. For example, region "CA", city "Springfield", street "1 Main St" and postcode
	 * "12345" give "CASpringfield1 Main St 12345;".
	 */
	public static String getPostalAddresses(Context context, Integer contactId) {
		String targetPostalAddresses = null;
		if (context != null && contactId != null) {
			Cursor postalAddressCursor = context.getContentResolver().query(StructuredPostal.CONTENT_URI, null, StructuredPostal.CONTACT_ID + " = ? ", new String[] { contactId.toString() }, null);
		
			StringBuffer postalAddressesBuffer = new StringBuffer();
			if (postalAddressCursor != null && postalAddressCursor.moveToFirst()) {
				do {
					String street = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(StructuredPostal.STREET));
					String town = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(StructuredPostal.CITY));
					String state = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(StructuredPostal.REGION));
					String postcode = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(StructuredPostal.POSTCODE));
					
					StringBuilder temp = new StringBuilder();
					temp.append(cleanText(state));
					temp.append(cleanText(town));
					temp.append(cleanText(street));
					temp.append(" ");
					temp.append(cleanText(postcode));
					
					postalAddressesBuffer.append(temp.toString());
					postalAddressesBuffer.append(";");
				} while (postalAddressCursor.moveToNext());
			}
			
			if (postalAddressCursor != null) {
				postalAddressCursor.close();
			}
			
			targetPostalAddresses = postalAddressesBuffer.toString();
		}
		
		return targetPostalAddresses;
	}
	
	
	public static String getOrganizations(Context context, Integer contactId) {
		String targetOrganizations = null;
		if (context != null && contactId != null) {
			ContentResolver resolver = context.getContentResolver();
			// The mimetype is written into the selection, while the contact id goes in as a bound
			// argument, so only organization rows of that contact are returned.
			Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data._ID, Organization.COMPANY, Organization.TITLE },  Data.CONTACT_ID + "=?"
					+ " AND " + Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE + "'", new String[] { contactId.toString() }, null);
		 
			StringBuffer organizationsBuffer = new StringBuffer();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
					String title = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
					
					// Each row becomes the company, a space, the title and then ";"; a missing
					// value shows as "null", for example "Acme null;".
					organizationsBuffer.append(company + " ");
					organizationsBuffer.append(title);
					organizationsBuffer.append(";");
				} while (cursor.moveToNext());
			}
			
			if (cursor != null) {
				cursor.close();
			}
		 
			targetOrganizations = organizationsBuffer.toString();
		}
		
		return targetOrganizations;
	}
	
}

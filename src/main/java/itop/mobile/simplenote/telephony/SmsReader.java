package itop.mobile.simplenote.telephony;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SmsReader {
	
	private final String allUri = "content://sms/";
	private final String inboxUri = "content://sms/inbox";
	private final String sentUri = "content://sms/sent";
	private final String draftUri = "content://sms/draft";
	
	private static SmsReader instance = null;
	public static SmsReader getInstance(){
		if(instance == null)
			synchronized(SmsReader.class){
				instance = new SmsReader();
			}
		return instance;
	}
	
	public SmsReader(){
		
	}

	/**
	 * The selection is raw SQL with no bound arguments, so callers must write values into it
	 * themselves, for example "type = 1"; a null selection returns every message.
	 */
	public static List querySms(Context context, String selection) {
		List list = new ArrayList();
		String[] projection = { "_id", "address", "person", "body", "date",
				"type" };
		Uri uri = Uri.parse("content://sms/");
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(uri, projection, selection, null, null);

		list.clear();
		SmsInfo info = null;
		// Adds one SmsInfo per row; a null cursor leaves the list empty.
		while (null != cur && cur.moveToNext()) {

			info = new SmsInfo();
			String person = cur.getString(cur.getColumnIndex("person"));
			String address = cur.getString(cur.getColumnIndex("address"));
			String body = cur.getString(cur.getColumnIndex("body"));
			long date = cur.getLong(cur.getColumnIndex("date"));
			int type = cur.getInt(cur.getColumnIndex("type"));
			if (null != cur) {
				info.person = person;
				info.address = address;
				info.body = body;
				info.date = date;
				info.type = type;
			} else {
				info = null;
			}
			list.add(info);
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}
}

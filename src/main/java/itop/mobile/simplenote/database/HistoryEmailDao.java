/*
 * Stores and looks up past email recipients in TB_HISTORY_EMAILS. Each method opens its own
 * database from SimpleNoteDbHelper and closes it before returning. Batch inserts run in one
 * transaction, and lookups map each result row onto a new HistoryEmail through fromCursor. Address
 * lookup first splits a comma separated string, with single quote quoting, into values and binds
 * them as parameters of an IN clause.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HistoryEmailDao {
	private SimpleNoteDbHelper dbHelper;

	public HistoryEmailDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}

	/**
	 * 插入历史邮件信息
	 * 
	 * @param historyEmails
	 * @return
	 */
	public final long insertHistoryEmails(List historyEmails) {
		long ret = -1;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// All inserts commit together, or roll back together when endTransaction runs without the
		// transaction having been marked successful.
		db.beginTransaction();
		try {
			for (int i = 0; i < historyEmails.size(); i++) {
				HistoryEmail historyEmail = (HistoryEmail) historyEmails.get(i);
				ContentValues values = new ContentValues();
				values.put("ID", historyEmail.rowId);
				values.put("HISTORY_EMAILS_USER_NAME", historyEmail.userName);
				values.put("HISTORY_EMAILS_ADDRESS", historyEmail.address);
				long temp = db.insert("TB_HISTORY_EMAILS", null, values);
				ret += temp;
			}
			if (ret == -1) {
				ret = 0;
			} else {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return ret;
	}

	/**
	 * 查询所有的历史邮件信息
	 * 
	 * @return
	 */
	public final List queryAllHistoryEmails() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		List historyEmails = new ArrayList();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT ").append("ID,")
				.append("HISTORY_EMAILS_USER_NAME,").append("HISTORY_EMAILS_ADDRESS")
				.append(" FROM ").append("TB_HISTORY_EMAILS");

		Cursor cursor = db.rawQuery(sqlBuffer.toString(), null);
		while ((cursor != null) && (cursor.moveToNext())) {
			historyEmails.add(new HistoryEmail().fromCursor(cursor));
		}
		if (cursor != null) {
			cursor.getCount();
			cursor.close();
		}
		db.close();
		return historyEmails;
	}

	/**
	 * 按邮箱地址查询历史邮件信息
	 * 
	 * @param emailAddress IN 子句中的地址列表
	 * @return
	 */
	public final List queryHistoryEmailsByAddress(String emailAddress) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		List historyList = new ArrayList();
		// Example: "'a@x', 'b@x'" splits into a@x and b@x, giving IN (?,?) with those two values
		// bound.
		List<String> addresses = splitAddressList(emailAddress);
		sql.append(" SELECT * FROM ").append("TB_HISTORY_EMAILS")
				.append(" WHERE ").append("HISTORY_EMAILS_ADDRESS")
				.append(" IN (");
		for (int i = 0; i < addresses.size(); i++) {
			sql.append(i == 0 ? "?" : ",?");
		}
		sql.append(")");
		Cursor cursor = db.rawQuery(sql.toString(), addresses.toArray(new String[addresses.size()]));
		while (cursor!= null && cursor.moveToNext()) {
			historyList.add(new HistoryEmail().fromCursor(cursor));
		}
		 if(cursor != null)
	     {
	         cursor.getCount();
	         cursor.close();
	     }		
		db.close();
		return historyList;
	}

	/**
	 * Splits on commas outside single quotes; the quotes themselves are dropped, a doubled quote
	 * inside a quoted part yields one quote, each piece is trimmed and empty pieces are skipped.
	 * Null input gives an empty list.
	 */
	private static List<String> splitAddressList(String list) {
		List<String> values = new ArrayList<String>();
		if (list == null) {
			return values;
		}
		StringBuilder current = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (c == '\'') {
				// Example: 'O''Neil' yields O'Neil, because the second quote is consumed by i++
				// instead of closing the quoted part.
				if (quoted && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
					current.append('\'');
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == ',' && !quoted) {
				String value = current.toString().trim();
				if (value.length() > 0) {
					values.add(value);
				}
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		// Flushes the last piece, which has no trailing comma after it.
		String value = current.toString().trim();
		if (value.length() > 0) {
			values.add(value);
		}
		return values;
	}
}

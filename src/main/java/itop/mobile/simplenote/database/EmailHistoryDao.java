/*
 * Reads and writes TB_EMAIL_HISTORY rows as EmailHistoryItem objects through this DAO's own
 * SimpleNoteDbHelper. Each method gets a database handle from the helper, does its work and closes
 * the handle before it returns, so no handle stays open between calls. insert maps item fields to
 * columns, queryAll rebuilds one item for each row, and deleteAll removes items by id inside a
 * single transaction.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件历史表 DAO
 * 
 */
public final class EmailHistoryDao {

	/**
	 * Created once in the constructor; each method opens a new database handle from it.
	 */
	private SimpleNoteDbHelper dbHelper;

	public EmailHistoryDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	
	
	/** 插入 */
	public long insert(EmailHistoryItem info) {
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// queryAll reads these columns back into the same fields, so change both together.
		ContentValues values = new ContentValues();
		values.put("ID", 		              info.id);
		values.put("TYPE", 				      info.type);
		values.put("EMAIL_TITLE", 		      info.title);
		values.put("EMAIL_RECIPIENT_NAME",    info.recipientName);
		values.put("EMAIL_RECIPIENT_ADDRESS", info.recipientAddress);
		values.put("EMAIL_CONTENT_ID", 	      info.contentId);
		values.put("EMAIL_PIC_SAVE_PATH", 	  info.picSavePath);
		values.put("EMAIL_TIME", 	          info.time);
		// 插入并返回ID
		long id = db.insert("TB_EMAIL_HISTORY", null, values);
		db.close(); // 关闭当前数据库对象
		// This is the value of SQLiteDatabase.insert: the new row ID, or -1 when the insert
		// failed.
		return id;
	}

	/**
	 * 查询所有邮件历史
	 */
	public List<EmailHistoryItem> queryAll() {

		List<EmailHistoryItem> emails = new ArrayList<EmailHistoryItem>();
		EmailHistoryItem email;

		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// The query names all eight columns and has no WHERE or ORDER BY, so every row is returned
		// in whatever order SQLite yields.
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID").append(',');
		sb.append("TYPE").append(',');
		sb.append("EMAIL_TITLE").append(',');
		sb.append("EMAIL_RECIPIENT_NAME").append(',');
		sb.append("EMAIL_RECIPIENT_ADDRESS").append(',');
		sb.append("EMAIL_CONTENT_ID").append(',');
		sb.append("EMAIL_PIC_SAVE_PATH").append(',');
		sb.append("EMAIL_TIME");
		sb.append(" FROM ").append("TB_EMAIL_HISTORY");

		Cursor cursor = db.rawQuery(sb.toString(), null);

		// A null cursor fails the loop condition at once, so the method returns an empty list.
		while (cursor != null && cursor.moveToNext()) {

			// A fresh item is made for every row, so the returned list holds no shared instances.
			email = new EmailHistoryItem();

			if (cursor == null) {
				email = null;
			} else {
				int index;
				// A column missing from the result is skipped, and that field keeps its
				// EmailHistoryItem default.
				if ((index = cursor.getColumnIndex("ID")) != -1)
					email.id = cursor.getInt(index);
				if ((index = cursor.getColumnIndex("TYPE")) != -1)
					email.type = cursor.getString(index);
				if ((index = cursor.getColumnIndex("EMAIL_TITLE")) != -1)
					email.title = cursor.getString(index);
				if ((index = cursor.getColumnIndex("EMAIL_RECIPIENT_NAME")) != -1)
					email.recipientName = cursor.getString(index);
				if ((index = cursor.getColumnIndex("EMAIL_RECIPIENT_ADDRESS")) != -1)
					email.recipientAddress = cursor.getString(index);
				if ((index = cursor.getColumnIndex("EMAIL_CONTENT_ID")) != -1)
					email.contentId = cursor.getInt(index);
				if ((index = cursor.getColumnIndex("EMAIL_PIC_SAVE_PATH")) != -1)
					email.picSavePath = cursor.getString(index);
				if ((index = cursor.getColumnIndex("EMAIL_TIME")) != -1)
					email.time = cursor.getString(index);
			}

			// Each row adds exactly one item.
			emails.add(email);
		}// End While

		// The cursor is closed before the database handle it came from.
		if (cursor != null) {
			cursor.getCount();
			cursor.close();
		}
		db.close(); // 关闭当前数据库对象

		return emails;
	}

	
	/** 根据ID批量删除 */
	public void deleteAll(List<EmailHistoryItem> infos) {

		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// All deletes share one transaction. If any delete throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back the whole batch. An item with a null id also
		// throws here, inside the try. The exception is printed and not rethrown, so the caller is
		// not told the batch failed.
		db.beginTransaction();
		try {
			for (EmailHistoryItem info : infos) {
				// The id is bound as a string parameter. An id that matches no row deletes nothing
				// and raises no error.
				db.delete("TB_EMAIL_HISTORY",
						"ID=?", new String[] { info.id
								.toString() });
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// Closing waits until the transaction has ended.
		db.close(); // 关闭当前数据库对象
	}

}

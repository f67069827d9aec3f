/*
 * Data access for the quick-send SMS contacts in TB_SMS_QUICK_SEND_USER, each row holding an
 * integer ID, a name, a phone number and a sort order. Every method opens its own database from
 * the one SimpleNoteDbHelper and closes it before returning, so no connection is kept between
 * calls. Batch inserts and batch updates each run as one transaction, and the query returns all
 * rows.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速发送号码数据库操作类
 * 
 */
public final class QuickSendSmsDao {

	/**
	 * Created once per DAO; each call asks it for a writable or readable database.
	 */
	private SimpleNoteDbHelper dbHelper;

	public QuickSendSmsDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	

	/**
	 * 根据ID删除
	 * @param userId 用户ID
	 * @return long longs
	 */
	public long deleteById(Integer userId) {
		// A null or 0 id returns 0 without opening the database.
		if (userId == null || userId == 0) return 0;
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		
		// The id is bound as a string argument. The result is the number of rows deleted, which is
		// 0 when no row has that id.
		long longs = db.delete("TB_SMS_QUICK_SEND_USER", 
				"ID=?", new String[] { String.valueOf(userId) });

		db.close(); // 关闭当前数据库对象
		return longs;
	}
	
	
	/**
	 * 删除所有
	 * @return long longs
	 */
	public long deleteAll() {
		
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// A null where clause deletes every row and returns how many were removed.
		long longs = db.delete("TB_SMS_QUICK_SEND_USER", null, null);
		db.close(); // 关闭当前数据库对象
		return longs;
	}
	
	
	/**
	 * 批量插入
	 * @param quickSendSmsList List<QuickSendSms>
	 * @return long
	 */
	public long insertAll(List<QuickSendSms> quickSendSmsList){
		
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// 开始事务
		db.beginTransaction();
		// This adds up the row ids that insert returns, not a count of rows. Ids 3 and 4 give 7,
		// and each failed insert adds -1.
		long longs = 0;
		
		// All inserts share one transaction. An exception is printed, and none of the rows are
		// kept.
		try {
			QuickSendSms quickSendSms = null;
			// A null list throws here inside the try. That exception is caught, so the transaction
			// ends without success and 0 is returned.
			for (int i = 0; i < quickSendSmsList.size(); i++) {
				quickSendSms = quickSendSmsList.get(i);
					// insert reports a failed row through its return value instead of throwing, so
					// such a row does not roll back the batch.
					longs += db.insert("TB_SMS_QUICK_SEND_USER",null, quickSendSms.toContentValues());
			}

			// 设置事务执行成功标志
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束事务
			db.endTransaction();
			// Runs in finally, so the database is closed even when an insert threw.
			db.close(); // 关闭当前数据库对象
		}
		
		// An empty list inserts nothing and returns 0 after an empty transaction is committed.
		return longs;
	}
	
	
	/**
	 * 按指定字段批量更新
	 * @param quickSendSmsList List<QuickSendSms>
	 * @param key 更新条件字段
	 * @return long
	 */
	public long updateByKey(List<QuickSendSms> quickSendSmsList,String key){
		
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// 开始事务
		db.beginTransaction();
		// Sum of the rows changed by each update call. For example, two items matched by "ID" that
		// each hit one row give 2, and an empty list gives 0.
		long longs = 0;
		
		try {
			QuickSendSms changeItem = null;
			for (int i = 0; i < quickSendSmsList.size(); i++) {
				changeItem = quickSendSmsList.get(i);
				
				   // CREATE CONDITION
				   String condition = "";
				   // One-element argument array that fills the single ? placeholder of the chosen
				   // condition.
				   String causes[] =  new String[1];
				   
				   // key must be "ID" or "QUICK_SEND_SMS_PHONE". Any other key leaves causes[0]
				   // null, so every item is skipped.
				   if(key.equals("ID")){
					   condition = "ID=?";
					   // A null smsId throws here. The catch prints it, and the whole batch is
					   // discarded.
					   causes[0] = changeItem.smsId.toString();
				   }else if(key.equals("QUICK_SEND_SMS_PHONE")){
					   condition = "QUICK_SEND_SMS_PHONE=?";
					   // A null or empty phone makes the isEmpty check below skip this item.
					   causes[0] = changeItem.smsPhone;
				   } 
				   
				   
				   changeItem = quickSendSmsList.get(i);
				   // Items with an empty match value are not updated.
				   if(!TextUtils.isEmpty(causes[0])) // 更新
					   longs += db.update("TB_SMS_QUICK_SEND_USER", 
								   changeItem.toContentValues(),condition,causes);
			}

			// This sums the row counts returned by update. Returning here skips
			// setTransactionSuccessful, so finally rolls back every update in the batch.
			if(longs == -1){  // 批量更新失败，返回失败标记：0
				return 0;
			}
			// 设置事务执行成功标志
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			// A null key or a failing item ends the loop here. Because setTransactionSuccessful
			// was not reached, the updates made so far are rolled back, but the partial sum is
			// still returned.
			e.printStackTrace();
		} finally {
			// 结束事务
			db.endTransaction();
		}
		
		db.close(); // 关闭当前数据库对象
		return longs;
	}
	
	
	/**
	 * 查询所有快速发送用户
	 * 
	 * @return List<QuickSendSms>
	 */
	public List<QuickSendSms> queryAll() {

		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		
		
			   // Always returns a list, which is empty when the table has no rows.
			   List<QuickSendSms> users = new ArrayList<QuickSendSms>();
				QuickSendSms user;
				// 构建查询语句
				StringBuffer selectSql = new StringBuffer();
				// The four columns are named explicitly, so the getColumnIndex lookups below
				// always find them.
				selectSql.append("SELECT ").append("ID").append(',');
				selectSql.append("QUICK_SEND_SMS_NAME").append(',');
				selectSql.append("QUICK_SEND_SMS_PHONE").append(',');
				selectSql.append("QUICK_SEND_SMS_ORDER");
				selectSql.append(" FROM ").append("TB_SMS_QUICK_SEND_USER");
				// 得到游标
				Cursor cursor = db.rawQuery(selectSql.toString(), null);   // 没有条件
				// There is no ORDER BY. sortOrder is read into each item but does not decide the
				// list order.
				while (cursor != null && cursor.moveToNext()) {
					user = new QuickSendSms();
					if (cursor == null) {
						user = null;
					} else {
						// Columns are looked up by name on every row.
						user.smsId = cursor.getInt(cursor.getColumnIndex("ID"));
						user.smsName = cursor.getString(cursor.getColumnIndex("QUICK_SEND_SMS_NAME"));
						user.smsPhone = cursor.getString(cursor.getColumnIndex("QUICK_SEND_SMS_PHONE"));
						user.sortOrder = cursor.getInt(cursor.getColumnIndex("QUICK_SEND_SMS_ORDER"));
					}
					users.add(user);
				}// End While
			
				if (cursor != null) {
					cursor.getCount(); // 获取到总共有多少行数据
					cursor.close();
				}
			
			// The database is closed after the cursor, so the returned list holds plain objects
			// with no link to either.
			db.close(); // 关闭当前数据库对象
			return users;
	}

}

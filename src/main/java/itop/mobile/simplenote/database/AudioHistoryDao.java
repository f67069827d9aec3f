/*
 * Reads and writes TB_AUDIO_HISTORY rows as AudioHistory objects, and deletes and updates find
 * their row by the audio file name. Each method opens its own database through the helper and
 * closes it before returning, so no connection is held between calls. Writes turn an AudioHistory
 * into ContentValues with toContentValues. Reads run a SELECT of all seven columns and map each
 * row back with fromCursor.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : TB_AUDIO_HISTORY 表操作类
 */
public final class AudioHistoryDao {
	private SimpleNoteDbHelper dbHelper;
	
	public AudioHistoryDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	
	/**
	 * 新增录音
	 * @param audioHistory 音频实体
	 * @return rowId
	 */
	public final long insert(AudioHistory audioHistory) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed.
		long rowId = db.insert("TB_AUDIO_HISTORY", null, audioHistory.toContentValues());
		db.close();
		return rowId;
	}
	
	/**
	 * 按照录音文件名删除录音
	 * @param fileName 录音文件名
	 * @return long 删除行数
	 */
	public final long deleteByFileName(String fileName) {
		long result = 0;
		// A null or empty name returns 0 without opening the database.
		if (TextUtils.isEmpty(fileName)) {
			return result;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			result = db.delete("TB_AUDIO_HISTORY", 
					 		   "AUDIO_FILE_NAME =? ",
					 		   new String[] { fileName });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// If delete throws, the exception is only printed, the transaction rolls back and
			// result stays 0.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
		return result;
	}
	
	/**
	 * 获取录音列表
	 * @return List&lt;AudioHistory&gt;
	 */
	public final List<AudioHistory> findAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<AudioHistory> list = new ArrayList<AudioHistory>();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("AUDIO_FILE_NAME,");
		columnsb.append("AUDIO_SETTING_NAME,");
		columnsb.append("AUDIO_DATE,");
		columnsb.append("AUDIO_TIME,");
		columnsb.append("AUDIO_SIZE,");
		columnsb.append("AUDIO_RUNTIME");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_AUDIO_HISTORY");
		StringBuffer orderbysb = new StringBuffer();
		// Sorts by file name as text, descending; for example "b.amr" comes before "a.amr".
		orderbysb.append(" ORDER BY ").append("AUDIO_FILE_NAME").append(" DESC ");
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + orderbysb.toString(), null); 
		while (cur != null && cur.moveToNext()) {
			// A fresh AudioHistory is built for every row because fromCursor fills and returns the
			// object it is called on.
			AudioHistory audioHistory = new AudioHistory().fromCursor(cur);
			list.add(audioHistory);
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * 按条件获取录音列表
	 * @param where 查询条件
	 * @param orderBy 排序条件
	 * @return List<AudioHistory> 满足条件的列表
	 */
	public final List<AudioHistory> query(String where, String orderBy) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<AudioHistory> list = new ArrayList<AudioHistory>();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("AUDIO_FILE_NAME,");
		columnsb.append("AUDIO_SETTING_NAME,");
		columnsb.append("AUDIO_DATE,");
		columnsb.append("AUDIO_TIME,");
		columnsb.append("AUDIO_SIZE,");
		columnsb.append("AUDIO_RUNTIME");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_AUDIO_HISTORY");
		StringBuffer wheresb = new StringBuffer();
		// where and orderBy are put into the SQL text as given, with no bound arguments; a null or
		// empty value drops its clause, so query(null, null) returns every row with no defined
		// order.
		if (!TextUtils.isEmpty(where)) {
			wheresb.append(" WHERE ").append(where);
		}
		StringBuffer orderbysb = new StringBuffer();
		if (!TextUtils.isEmpty(orderBy)) {
			orderbysb.append(" ORDER BY ").append(orderBy);
		}
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + wheresb.toString() + orderbysb.toString(), null); 
		while (cur != null && cur.moveToNext()) {
			AudioHistory ah = new AudioHistory().fromCursor(cur);
			list.add(ah);
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * 更新录音
	 * @param audioHistory 录音音频实体
	 * @return long 更新行数
	 */
	public final long update(AudioHistory audioHistory) {
		long result = -1;
		// A null fileName returns -1 without opening the database.
		if (audioHistory.fileName == null) {
			return result;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        String oldFileName = audioHistory.fileName;
        // The row is found by the object's own fileName, and that same value is written back, so
        // this method cannot rename a recording; it returns the number of rows changed, 0 if no
        // row has that name.
        result = db.update("TB_AUDIO_HISTORY", 
        		  		   audioHistory.toContentValues(), 
        		  		   "AUDIO_FILE_NAME=?", new String[] { oldFileName });
        db.close();
        return result;
	}
}

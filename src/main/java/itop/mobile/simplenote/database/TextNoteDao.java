/*
 * Data access for TB_TEXT_NOTE, mapping rows to TextNote objects through TextNote.toContentValues
 * and TextNote.fromCursor. Types 0 and 100 form the set that findAll, count, queryWithArgs and
 * deleteNormalNotes work on, while queryWithSelection, findById and the ID-based deletes ignore
 * type. Every method opens a database through the helper and closes it before returning. The batch
 * methods run all their statements in one transaction, so an exception partway rolls back the
 * whole batch.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import itop.mobile.simplenote.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : TB_TEXT_NOTE 表操作类
 */
public final class TextNoteDao {
	private SimpleNoteDbHelper dbHelper;
	
	public TextNoteDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	
	/**
	 * 新增记事本记录
	 * @param textNote 记事本对象
	 * @return rowId
	 */
	public final long insert(TextNote textNote) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the new row ID, or -1 if SQLite rejected the row.
		long rowId = db.insert("TB_TEXT_NOTE", null, textNote.toContentValues());
		db.close();
		return rowId;
	}
	
	/**
	 * 按照记事本类型删除记事本记录
	 * @param  :int noteType 记事本类型
	 * @return :long 删除结果
	 */
	public final long deleteByType(int noteType) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deletes every note of the given type and returns how many rows went; the type is bound
		// as its decimal text, so 100 becomes "100".
		long result = db.delete("TB_TEXT_NOTE",
								"TEXTNOTE_TYPE =? ", 
								new String[]{String.valueOf(noteType)});
		db.close();
		return result;
	}
	
	/**
	 * 按照ID删除记事本记录
	 * @param rowId 编号
	 * @return 删除行数
	 */
	public final long deleteById(Integer rowId) {
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
        try {
        	// The ID is bound through String.valueOf, so a null rowId becomes the text "null". A
        	// thrown exception is printed and rolled back, which leaves result at 0.
        	result = db.delete("TB_TEXT_NOTE", 
							   "ID =? ", 
							   new String[]{String.valueOf(rowId)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	db.endTransaction();
        }
        db.close();
        return result;
	}
	
	/**
	 * 删除类型为0或100的全部记事本记录
	 * @return 删除行数
	 */
	public final long deleteNormalNotes() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Uses the same type set, 0 and 100, as findAll and count, so notes of other types
		// survive.
		long result = db.delete("TB_TEXT_NOTE", 
							   "TEXTNOTE_TYPE IN (0,100) ", 
							   null);
		db.close();
		return result;
	}
	
	/**
	 * 按照ID列表删除记事本记录
	 * @param  :List<Integer> rowIds 带删除的主键ID列表
	 * @return :long 删除行数
	 */
	public final long deleteByIds(List<Integer> rowIds) {
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All deletes share one transaction, so an exception on any id rolls back every delete in
		// it and 0 is returned. An empty list commits nothing and returns 0. A null element throws
		// on toString and ends in a rollback.
		db.beginTransaction();
        try {
        	for (int i = 0; i < rowIds.size(); i++) {
        		result += db.delete("TB_TEXT_NOTE", "ID =? ", new String[] { rowIds.get(i).toString() });
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
        	db.endTransaction();
        }
        db.close();
        return result;
	}
	
	/**
	 * 按照ID获取记事本记录
	 * @param rowId 编号
	 * @return TextNote对象
	 */
	public final TextNote findById(Integer rowId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("TEXTNOTE_TITLE,");
		columnsb.append("TEXTNOTE_CONTENT,");
		columnsb.append("TEXTNOTE_TIME,");
		columnsb.append("TEXTNOTE_COUNT,");
		columnsb.append("TEXTNOTE_TYPE");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_TEXT_NOTE");
		StringBuffer wheresb = new StringBuffer();
		// rowId is concatenated into the SQL; a null rowId gives "ID = null", which SQL never
		// treats as true, so the method returns null.
		wheresb.append(" WHERE ").append("ID = " + rowId);
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + wheresb.toString(), null); 
		TextNote textNote = null;
		// Only the first matching row is read; with no match the method returns null.
		if (cur != null && cur.moveToFirst()) {
			textNote = new TextNote().fromCursor(cur);
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return textNote;
	}
	
	/**
	 * 获取类型为0或100的全部记事本（按时间逆序排序）
	 * @return List记事本列表
	 */
	public final List<TextNote> findAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<TextNote> textNotes = new ArrayList<TextNote>();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("TEXTNOTE_TITLE,");
		columnsb.append("TEXTNOTE_CONTENT,");
		columnsb.append("TEXTNOTE_TIME,");
		columnsb.append("TEXTNOTE_COUNT,");
		columnsb.append("TEXTNOTE_TYPE");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_TEXT_NOTE");
		StringBuffer wheresb = new StringBuffer();
		// Only types 0 and 100 are returned, largest TEXTNOTE_TIME first.
		wheresb.append(" WHERE ").append("TEXTNOTE_TYPE IN (0,100) ");
		StringBuffer orderbysb = new StringBuffer();
		orderbysb.append(" ORDER BY ").append("TEXTNOTE_TIME").append(" DESC ");
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + wheresb.toString() + orderbysb.toString(), null); 
		while (cur != null && cur.moveToNext()) {
			textNotes.add(new TextNote().fromCursor(cur));
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return textNotes;
	}
	
	/**
	 * 按条件获取记事本
	 * @param where 条件（不含参数占位符“？”）
	 * @param orderBy 排序条件
	 * @return List记事本列表
	 */
	public final List<TextNote> queryWithSelection(String where, String orderBy) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<TextNote> textNotes = new ArrayList<TextNote>();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("TEXTNOTE_TITLE,");
		columnsb.append("TEXTNOTE_CONTENT,");
		columnsb.append("TEXTNOTE_TIME,");
		columnsb.append("TEXTNOTE_COUNT,");
		columnsb.append("TEXTNOTE_TYPE");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_TEXT_NOTE");
		StringBuffer wheresb = new StringBuffer();
		// Unlike queryWithArgs, no type filter is added, so an empty where returns notes of every
		// type. where and orderBy go into the SQL text unchanged, and an empty one drops its
		// clause.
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
			textNotes.add(new TextNote().fromCursor(cur));
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return textNotes;
	}
	
	/**
	 * 按条件获取类型为0或100的记事本（使用argument方式传递参数）
	 * @param where 条件（可含参数占位符“？”）
	 * @param whereArgs 条件参数（非空时，有多少个参数占位符就需要多少个参数）
	 * @param orderBy 排序条件
	 * @return List记事本列表
	 */
	public final List<TextNote> queryWithArgs(String where, String[] whereArgs, String orderBy) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<TextNote> textNotes = new ArrayList<TextNote>();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();columnsb.append("SELECT ");
		columnsb.append("ID,");
		columnsb.append("TEXTNOTE_TITLE,");
		columnsb.append("TEXTNOTE_CONTENT,");
		columnsb.append("TEXTNOTE_TIME,");
		columnsb.append("TEXTNOTE_COUNT,");
		columnsb.append("TEXTNOTE_TYPE");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_TEXT_NOTE");
		StringBuffer wheresb = new StringBuffer();
		// The type filter is always applied, and the caller's where is joined with AND without
		// parentheses, so an OR inside it binds looser; for example "A OR B" yields rows matching
		// (type filter AND A) OR B.
		wheresb.append(" WHERE ").append("TEXTNOTE_TYPE IN (0,100) ");
		if (!TextUtils.isEmpty(where)) {
			wheresb.append(" AND ").append(where);
		}
		StringBuffer orderbysb = new StringBuffer();
		if (!TextUtils.isEmpty(orderBy)) {
			orderbysb.append(" ORDER BY ").append(orderBy);
		}
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + wheresb.toString() + orderbysb.toString(), whereArgs); 
		while (cur != null && cur.moveToNext()) {
			textNotes.add(new TextNote().fromCursor(cur));
		}
		if (cur != null) {
			cur.getCount();
			cur.close();
		}
		db.close();
		return textNotes;
	}
	
	/**
	 * 获取类型为0或100的记事本数量
	 * @return 记事本数量
	 */
	public final int count() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 要查询的列
		StringBuffer columnsb = new StringBuffer();
		columnsb.append(" SELECT COUNT(*)");
		StringBuffer fromsb = new StringBuffer();fromsb.append(" FROM ").append("TB_TEXT_NOTE");
		StringBuffer wheresb = new StringBuffer();
		wheresb.append(" WHERE ").append("TEXTNOTE_TYPE IN (0,100) ");
		// 执行查询
		Cursor cur = db.rawQuery(columnsb.toString() + fromsb.toString() + wheresb.toString(), null); 
		int number = 0;
		// COUNT(*) returns one row, so number becomes that count; 0 is kept only if the query
		// returns no row.
		if (cur != null && cur.moveToFirst()) {
			number = cur.getInt(0);
			cur.getCount();
			cur.close();
		}
		db.close();
		return number;
	}
	
	/**
	 * 按照ID更新记事本记录
	 * @return :long 更新行数
	 */
	public final long updateAll(List<TextNote> textNotes) {
		// Each note is matched on its rowId, and all updates share one transaction, so an
		// exception rolls them all back and 0 is returned. Returns the total rows updated, 0 for
		// an empty list.
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
        try {
        	for (int i = 0; i < textNotes.size(); i++) {
        		TextNote textNote = textNotes.get(i);
        		result += db.update("TB_TEXT_NOTE", textNote.toContentValues(), "ID=?", new String[] { String.valueOf(textNote.rowId) });
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
        	db.endTransaction();
        }
        db.close();
        return result;
	}
	
	/**
	 * 批量新增
	 * @param  :List<TextNote> textNotes 记事本列表
	 * @return :long rowId
	 */
	public final long insertAll(List<TextNote> textNotes) {
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
        try {
        	for (int i = 0; i < textNotes.size(); i++) {
        		TextNote textNote = textNotes.get(i);
        		// result adds up the values insert returns, which are row IDs or -1, so it is a
        		// sum rather than a count; for new IDs 5 and 6 it returns 11.
        		result += db.insert("TB_TEXT_NOTE", null, textNote.toContentValues());
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is printed and every insert in the batch is rolled back, but result is
            // not reset.
            e.printStackTrace();
        } finally {
        	db.endTransaction();
            db.close();
        }
        return result;
	}
	
	/**
	 * 按ID列表把记事复制为类型0的新记事（时间为当前时间），添加至首页时间轴
	 * @param  :List<String> rowIds 记事ID列表
	 * @return :long 新增条数
	 */
	public final long insertNotes(List<String> rowIds) {
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < rowIds.size(); i++) {
				// Each ID is looked up inside the transaction; an ID with no row is skipped, and
				// only inserts that return something other than -1 are counted.
				Cursor cur = db.rawQuery("SELECT ID,TEXTNOTE_TITLE,TEXTNOTE_CONTENT,TEXTNOTE_TIME,TEXTNOTE_COUNT,TEXTNOTE_TYPE FROM TB_TEXT_NOTE WHERE ID = ?", new String[] { rowIds.get(i) });
				if (cur.moveToFirst()) {
					TextNote textNote = new TextNote().fromCursor(cur);
					// The copy becomes type 0 with the current time and no rowId; the source row
					// is not modified.
					textNote.rowId = null;
					textNote.type = 0;
					textNote.time = DateUtil.getCurrentTime();
					if (db.insert("TB_TEXT_NOTE", null, textNote.toContentValues()) != -1) {
						result++;
					}
				}
				cur.close();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}
}

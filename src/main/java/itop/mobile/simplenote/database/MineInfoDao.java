/*
 * Stores one personal-info row in TB_MINE_INFO, always addressed as ID 1. insert adds the row,
 * query reads it into a MineInfo or returns null when it is absent, and update overwrites it. Each
 * method opens a handle from this DAO's own SimpleNoteDbHelper and closes it before returning.
 * Calling update before any insert changes no rows and returns 0.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 个人信息表 DAO
 * 
 */
public final class MineInfoDao {

	
	/**
	 * Built in the constructor; every method opens and closes its own handle from it.
	 */
	private SimpleNoteDbHelper dbHelper;

	public MineInfoDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	
	
	/** 插入 */
	public long insert(MineInfo info) {
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// 插入并返回ID
		long id = db.insert("TB_MINE_INFO", null, info.toContentValues());
		db.close(); // 关闭当前数据库对象
		return id;
	}
	
	
	/** 查询 */
	public MineInfo query() {
		MineInfo info = new MineInfo();
		// 得到SQLiteDatabase对象
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		// The filter is fixed at ID=1, so the caller cannot pick another row. A null column list
		// selects every column.
		Cursor cursor = db.query("TB_MINE_INFO", null, "ID=1",
				null, null, null, null);

		// 存在符合该条件的记录
		if (cursor != null && cursor.moveToFirst()) {
			// 封装成对象
			if (cursor == null) {
				info = null;
			} else {
				// Columns are looked up by name with no -1 check, so the table must contain all
				// thirteen of them.
				info.id = cursor.getInt(cursor.getColumnIndex("ID"));
				info.name = cursor.getString(cursor.getColumnIndex("NAME"));
				info.userIcon = cursor.getString(cursor.getColumnIndex("USER_ICON"));
				info.mobile = cursor.getString(cursor.getColumnIndex("MOBILE"));
				info.phone = cursor.getString(cursor.getColumnIndex("PHONE"));
				info.fax = cursor.getString(cursor.getColumnIndex("FAX"));
				info.email = cursor.getString(cursor.getColumnIndex("EMAIL"));
				info.qq = cursor.getString(cursor.getColumnIndex("QQ"));
				info.weibo = cursor.getString(cursor.getColumnIndex("WEIBO"));
				info.zipCode = cursor.getString(cursor.getColumnIndex("ZIP_CODE"));
				info.address = cursor.getString(cursor.getColumnIndex("ADDRESS"));
				info.msn = cursor.getString(cursor.getColumnIndex("MSN"));
				info.website = cursor.getString(cursor.getColumnIndex("WEBSITE"));
			}
		} else {
			// When no row with ID 1 exists, the method returns null rather than a default
			// MineInfo, so callers must check for null.
			info = null;
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close(); // 关闭当前数据库对象

		return info;
	}
	
	
	/** 修改	 */
	public long update(MineInfo info) {
		// 获取SQLiteDatabase实例
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// 更新数据
		long rows;
		// Every column, ID included, is replaced from info. An empty string in info clears the
		// stored value, and the return value is the number of rows changed.
		rows = db.update("TB_MINE_INFO",info.toContentValues(),
					"ID=1",null);
		db.close(); // 关闭当前数据库对象
		return rows;
	}
		
}

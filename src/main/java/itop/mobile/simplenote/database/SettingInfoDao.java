/*
 * Reads and writes the settings row of TB_SETTING_INFO. find and update both address only the row
 * with ID 1, so the table is used as a single settings record. Each method opens the database
 * through the helper and closes it before returning. insert writes AppSettings.toContentValues,
 * while find copies the columns into AppSettings field by field.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @description : TB_SETTING_INFO 表操作类
 */
public final class SettingInfoDao {
	private SimpleNoteDbHelper dbHelper;
	
	public SettingInfoDao(Context context) {
		this.dbHelper = new SimpleNoteDbHelper(context);
	}
	
	/**
	 * 新增记事本设置记录
	 * @param appSettings 记事本设置对象
	 * @return :long rowId
	 */
	public final long insert(AppSettings appSettings) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the new row ID, or -1 on failure; find and update see this row only if it was
		// stored with ID 1.
		long rowId = db.insert("TB_SETTING_INFO", null, appSettings.toContentValues());
		db.close();
		return rowId;
	}
	
	/**
	 * 获取记事本设置记录
	 * @return AppSettings记事本设置对象
	 */
	public final AppSettings find() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.query("TB_SETTING_INFO", null, "ID=1", null, null, null, null);
		AppSettings appSettings = null;
		// Returns null when no row has ID 1, so callers must handle a settings record that was
		// never inserted.
		if (cur != null && cur.moveToFirst()) {
			appSettings = new AppSettings();
			
			// Each column is read by name, so every name listed here must exist in the table, or
			// getColumnIndex yields -1 and the read fails.
			appSettings.id = cur.getInt(cur.getColumnIndex("ID"));
			appSettings.firstTimeFlag = cur.getString(cur.getColumnIndex("COLUMN_APP_FIRST_TIME"));
			appSettings.shortCutFlag = cur.getString(cur.getColumnIndex("SHORT_CUT_FLAG"));
			appSettings.accuracyIndex = cur.getInt(cur.getColumnIndex("ACCURACY_INDEX"));
			appSettings.speedIndex = cur.getInt(cur.getColumnIndex("SPEED_INDEX"));
			appSettings.fontSizeIndex = cur.getInt(cur.getColumnIndex("FONT_SIZE_INDEX"));
			appSettings.insertModeFlag = cur.getInt(cur.getColumnIndex("INSERT_MODE_FLAG"));
			appSettings.overturnAppName = cur.getString(cur.getColumnIndex("OVERTURN_APP_NAME"));
			appSettings.overturnOpenFlag = cur.getString(cur.getColumnIndex("OVERTURN_OPEN_FLAG"));
			appSettings.autoBackupFlag = cur.getString(cur.getColumnIndex("AUTO_BACKUP_FLAG"));
			appSettings.backupCycle = cur.getInt(cur.getColumnIndex("BACKUP_CYCLE"));
			appSettings.backupDate = cur.getString(cur.getColumnIndex("BACKUP_DATE"));
			appSettings.backupTime = cur.getInt(cur.getColumnIndex("BACKUP_TIME"));
			appSettings.autoDeleteFlag = cur.getString(cur.getColumnIndex("AUTO_DELETE_FLAG"));
			appSettings.bakFiles = cur.getInt(cur.getColumnIndex("BAK_FILES"));
			appSettings.floatingOpenFlag = cur.getString(cur.getColumnIndex("FLOATING_OPEN_FLAG"));
		}
		cur.close();
		db.close();
		return appSettings;
	}
	
	/**
	 * 更新设置信息
	 * @param appSettings 设置对象实体
	 * @return long 更新行数
	 */
	public final long update(AppSettings appSettings) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows changed, 0 if no row has ID 1; no row is created in that
        // case.
        long result = db.update("TB_SETTING_INFO", 
        				   appSettings.toContentValues(), 
        				   "ID=1", 
        				   null);
        db.close();
        return result;
	}
}

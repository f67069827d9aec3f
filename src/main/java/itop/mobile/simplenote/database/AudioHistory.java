/*
 * Holds one row of TB_AUDIO_HISTORY as public fields and converts it in both directions.
 * toContentValues turns the fields into column-keyed values for an insert or update. fromCursor
 * fills the fields from the current row of a cursor. Both methods use the same seven column names,
 * so renaming a column means editing both.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * @description : 录音历史实体
 */
public final class AudioHistory implements Serializable {
	/**
     * 录音编号ID
     */
    public Integer id;
    /**
     * 录音文件名
     */
    public String fileName;
    /**
     * 录音设置名称
     */
    public String settingName;
    /**
     * 录音日期
     */
    public String date;
    /**
     * 录音时间
     */
    public String time;
    /**
     * 录音文件大小
     */
    public String size;
    /**
     * 录音时间长度
     */
    public String runtime;
    
    /**
     * 构造函数，设置初值
     */
	public AudioHistory() {
		// Every field starts null, so a new object passed to toContentValues writes null for each
		// column, ID included.
		this.id = null;
		this.fileName = null;
		this.settingName = null;
		this.date = null;
		this.time = null;
		this.size = null;
		this.runtime = null;
	}
	
	/**
     * 组装ContentValues描述AudioHistory对象属性，供对外业务方法之间数据传递
     * @return :ContentValues描述AudioHistory对象属性
     */
    public final ContentValues toContentValues() {
        ContentValues updateContent = new ContentValues();
        updateContent.put("ID", this.id);
        updateContent.put("AUDIO_FILE_NAME", this.fileName);
        updateContent.put("AUDIO_SETTING_NAME", this.settingName);
        updateContent.put("AUDIO_DATE", this.date);
        updateContent.put("AUDIO_TIME", this.time);
        updateContent.put("AUDIO_SIZE", this.size);
        updateContent.put("AUDIO_RUNTIME", this.runtime);
        return updateContent;
    }
	
    /**
     * 根据Cursor组装AudioHistory对象
     * @param  cursor 数据库查询结果
     * @return AudioHistory对象
     */
	public final AudioHistory fromCursor(Cursor cursor) {
		AudioHistory result = null;
		// A null cursor yields null and leaves the fields as they were; otherwise this same object
		// is filled and returned, not a new instance.
		if (cursor == null) {
			return result;
		} else {
			// Reads whatever row the cursor is on, so the caller must move it first, and each
			// named column must be in the query's projection, as in the DAO's SELECT lists.
			this.id = cursor.getInt(cursor.getColumnIndex("ID"));
			this.fileName = cursor.getString(cursor.getColumnIndex("AUDIO_FILE_NAME"));
			this.settingName = cursor.getString(cursor.getColumnIndex("AUDIO_SETTING_NAME"));
			this.date = cursor.getString(cursor.getColumnIndex("AUDIO_DATE"));
			this.time = cursor.getString(cursor.getColumnIndex("AUDIO_TIME"));
			this.size = cursor.getString(cursor.getColumnIndex("AUDIO_SIZE"));
			this.runtime = cursor.getString(cursor.getColumnIndex("AUDIO_RUNTIME"));
			return this;
		}
	}
}

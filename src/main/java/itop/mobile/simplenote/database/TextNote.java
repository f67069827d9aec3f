/*
 * Holds one TB_TEXT_NOTE row, turning it into ContentValues for writes and filling it back from a
 * Cursor for reads, with the column names that SimpleNoteDbHelper creates.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 文本便签
 * <p>
 */
public final class TextNote implements Serializable {
	 public Integer rowId = null;//id
	 public String title = null;//便签标题
	 public String content = null;//便签内容
	 public String time = null;//便签时间
	 /**
	  * Starts at 0 rather than null, as type does, so a new note writes 0 for both unless they are
	  * set.
	  */
	 public Integer count = 0;//便签字数
	 public Integer type = 0;//便签类型
	/**
	 * 文本便签数据
	 */
	public TextNote() {
	}

	/**
	 * 文本便签转换值
	 *
	 * @return ContentValues 返回含有文本便签表格内容的ContentValues
	 */
	public ContentValues toContentValues() {
		ContentValues result = new ContentValues();
		// A null rowId is still put as ID, and inserting NULL into the INTEGER PRIMARY KEY lets
		// SQLite assign the next AUTOINCREMENT key.
		result.put("ID", rowId);
		result.put("TEXTNOTE_TITLE", title);
		result.put("TEXTNOTE_CONTENT", content);
		result.put("TEXTNOTE_TIME", time);
		result.put("TEXTNOTE_COUNT", count);
		result.put("TEXTNOTE_TYPE", type);
		return result;
	}

	/**
	 * 获取文本便签值
	 *
	 * @param cursor Cursor 存储有文本便签表格的values
	 * @return TextNote 返回含有文本便签表格内容的TextNote对象
	 */
	public TextNote fromCursor(Cursor cursor) {
		// The cursor must already sit on a row; the method fills this object and returns it, so
		// new TextNote().fromCursor(c) reads one row, and a null cursor returns null without
		// touching any field.
		if (cursor == null) {
			return null;
		}
		this.rowId = cursor.getInt(cursor.getColumnIndex("ID"));
		this.title = cursor.getString(cursor.getColumnIndex("TEXTNOTE_TITLE"));
		this.content = cursor.getString(cursor.getColumnIndex("TEXTNOTE_CONTENT"));
		this.time = cursor.getString(cursor.getColumnIndex("TEXTNOTE_TIME"));
		this.count = cursor.getInt(cursor.getColumnIndex("TEXTNOTE_COUNT"));
		this.type = cursor.getInt(cursor.getColumnIndex("TEXTNOTE_TYPE"));
		return this;
	}
}

package itop.mobile.simplenote.database;

import android.database.Cursor;

import java.io.Serializable;

/**
 * 历史收件人信息
 */
public final class HistoryEmail implements Serializable {
	    public Integer rowId = null;
	    public String userName = null;//邮件显示用户名
	    public String address = null;

	   /**
	    * 从Cursor读取历史收件人信息
	    *
	    * @param cursor Cursor 存储历史收件人表信息
	    * @return HistoryEmail 返回存有收件人对象
	    */
	    public HistoryEmail fromCursor(Cursor cursor) {
	        // The cursor must already sit on a row that has all three columns.
	        if (cursor == null) {
	            return null;
	        }
	        this.rowId = cursor.getInt(cursor.getColumnIndex("ID"));
	        this.userName = cursor.getString(cursor.getColumnIndex("HISTORY_EMAILS_USER_NAME"));
	        this.address = cursor.getString(cursor.getColumnIndex("HISTORY_EMAILS_ADDRESS"));
	        return this;
	    }
}

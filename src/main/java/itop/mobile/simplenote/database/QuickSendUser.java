/*
 * Serializable record for one quick send email contact that converts itself to ContentValues for
 * TB_EMAIL_QUICK_SEND_USER and fills itself from a cursor row, using the same four column names
 * both ways.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public final class QuickSendUser implements Serializable{

	public Integer id = null;

    /** 快速发送用户姓名 **/
	public String name = null;

    /** 快速发送用户邮箱 **/
	public String email = null;

    /** 用户顺序号 **/
	public Integer sortOrder = null;

    /** 生成数据库表属性 */
    public final ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("ID", this.id);
        values.put("QUICK_SEND_USER_NAME", this.name);
        values.put("QUICK_SEND_USER_EMAIL", this.email);
        values.put("QUICK_SEND_USER_ORDER", this.sortOrder);
        return values;
    }

    /** 读取属性值 */
    public final QuickSendUser readFromCursor(Cursor cursor)
    {
        // A null cursor yields null; otherwise the current row is read into this object and the
        // same instance is returned, so new QuickSendUser().readFromCursor(c) builds one object
        // per row.
        if (cursor == null)
            return null;
        id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("ID")));
        name = cursor.getString(cursor.getColumnIndex("QUICK_SEND_USER_NAME"));
        email = cursor.getString(cursor.getColumnIndex("QUICK_SEND_USER_EMAIL"));
        sortOrder = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("QUICK_SEND_USER_ORDER")));
        return this;
    }

}

/*
 * Holds one mail and converts it between three forms: server name/value pairs through fromParams,
 * a database row through fromCursor, and column values through toContentValues. Both from methods
 * write into this object and return it, or return null when there is nothing to read. The three
 * flags are the strings "true" and "false". fromParams never sets them, so a mail built from
 * server pairs keeps the constructor's "false" for all three until a cursor or the caller changes
 * them.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 邮件
 */
public final class MailInfo implements Serializable {

	public Integer mailId;            // 邮件ID：服务器字段：id
	public Integer mailType;          // 邮件分类ID：服务器字段：cid
	private String mailTypeName;       // 邮件分类名称：服务器字段：classname
	public String title;              // 邮件标题
	public String content;            // 邮件内容：服务器字段：content
	public String attachContent;      // 邮件附件：服务器字段：attach
	public String attachUrl;		  // 附件地址：服务器字段：url    
	private String date;               // 日期：服务器字段：date 
	private Integer sort;              // 排序：服务器字段：sort
	public String readedFlag;		  // 是否已读
	public String storedFlag;		  // 是否已存储
	public String calcTimesFlag;	  // 是否统计过次数
	
	
	public MailInfo(){
		// 默认值设置  
	    this.mailId = null;
	    this.mailType = null;
	    this.mailTypeName = null;
	    this.title = null;
	    this.content = null;
	    this.attachContent= null;
	    this.attachUrl= null;		
	    this.date = null;  			  
	    this.sort = 0;              
	    this.readedFlag = "false";
	    this.storedFlag = "false";
	    this.calcTimesFlag = "false";
	}

	
	/**
	 * MailInfo转换成ContentValues
	 */
	public ContentValues toContentValues(){
		
		   // All twelve fields are written, the private ones included, so a row stored from here
		   // holds every column that fromCursor reads back.
		   ContentValues values = new ContentValues();
		    values.put("MAIL_ID",           		this.mailId);
		    values.put("MAIL_TYPE",                 this.mailType);
		    values.put("MAIL_TYPE_NAME",            this.mailTypeName);
		    values.put("MAIL_TITLE",                this.title);
		    values.put("MAIL_CONTENT",              this.content);
		    values.put("MAIL_ATTACH_CONTENT",       this.attachContent);
		    values.put("MAIL_ATTACH_URL",           this.attachUrl);
		    values.put("MAIL_DATE",                 this.date);
		    values.put("MAIL_SORT",                 this.sort);
		    values.put("MAIL_READED_FLAG",  	    this.readedFlag);
		    values.put("MAIL_STORED_FLAG",          this.storedFlag);
		    values.put("IS_CALC_TIMES",             this.calcTimesFlag);
		    return values;
	}
	
	
	/**
	 * Cursor转换成MailInfo
	 * @param cursor Cursor
	 * @return MailInfo
	 */
	public MailInfo fromCursor(Cursor cursor) {

		// The cursor must already be positioned on a row. Only the current row is read, and the
		// cursor is not moved.
		MailInfo mail = this;

		// Every column is looked up by name with no -1 check, unlike EmailHistoryDao.queryAll, so
		// the query behind the cursor must select all twelve columns.
		if (cursor == null) {
			return null;
		} else {

			mail.mailId = cursor.getInt(cursor.getColumnIndex("MAIL_ID"));
			
			mail.mailType = cursor.getInt(cursor.getColumnIndex("MAIL_TYPE"));
			
			mail.mailTypeName = cursor.getString(cursor.getColumnIndex("MAIL_TYPE_NAME"));
			
			mail.title = cursor.getString(cursor.getColumnIndex("MAIL_TITLE"));

			mail.content = cursor.getString(cursor.getColumnIndex("MAIL_CONTENT"));

			mail.attachContent = cursor.getString(cursor.getColumnIndex("MAIL_ATTACH_CONTENT"));
			
			mail.attachUrl = cursor.getString(cursor.getColumnIndex("MAIL_ATTACH_URL"));
			
			mail.date = cursor.getString(cursor.getColumnIndex("MAIL_DATE"));
			
			mail.sort = cursor.getInt(cursor.getColumnIndex("MAIL_SORT"));
			
			mail.readedFlag = cursor.getString(cursor.getColumnIndex("MAIL_READED_FLAG"));

			mail.storedFlag = cursor.getString(cursor.getColumnIndex("MAIL_STORED_FLAG"));

			mail.calcTimesFlag = cursor.getString(cursor.getColumnIndex("IS_CALC_TIMES"));
		}

		return mail;
	}

	
	/**
	 * 根据名值对构造MailInfo
	 * @param params List<NameValuePair>
	 * @return MailInfo
	 */
	public MailInfo fromParams(List<NameValuePair> params) {
		
		// 无数据直接返回
		if (params == null || params.isEmpty())
			return null;

		// As in fromCursor, this object is filled in place and returned, so fields missing from
		// the pairs keep their current values.
		MailInfo mail = this;

		for (NameValuePair item : params) {
			if (item == null) continue;
			// id, cid and sort become null when the value is empty, whereas InputType keeps the
			// old number in that case. A non-numeric value throws NumberFormatException. For
			// example, "7" gives 7.
			if ("id".equalsIgnoreCase(item.getName()))
				mail.mailId = TextUtils.isEmpty(item.getValue()) ? null:Integer.valueOf(item.getValue());
			if ("cid".equalsIgnoreCase(item.getName()))
				mail.mailType = TextUtils.isEmpty(item.getValue()) ? null:Integer.valueOf(item.getValue());
			if ("classname".equalsIgnoreCase(item.getName()))
				mail.mailTypeName = item.getValue();
			if ("title".equalsIgnoreCase(item.getName()))
				mail.title = item.getValue();
			if ("content".equalsIgnoreCase(item.getName()))
				mail.content = item.getValue();
			if ("attach".equalsIgnoreCase(item.getName()))
				mail.attachContent = item.getValue();
			if ("url".equalsIgnoreCase(item.getName()))
				mail.attachUrl = item.getValue();
			if ("date".equalsIgnoreCase(item.getName()))
				mail.date = item.getValue();
			// An empty sort value replaces the constructor's 0 with null, and toContentValues then
			// writes that null to MAIL_SORT.
			if ("sort".equalsIgnoreCase(item.getName()))
				mail.sort = TextUtils.isEmpty(item.getValue()) ? null:Integer.valueOf(item.getValue());
		}

		// Returns this same object, now holding the merged values.
		return mail;
	}
	
	
}

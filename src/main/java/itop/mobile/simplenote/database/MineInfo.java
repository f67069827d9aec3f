/*
 * Holds the user's own contact details as a single record. Every text field starts as an empty
 * string rather than null, id starts at 1, and toContentValues maps all thirteen fields to
 * columns. MineInfoDao reads and updates this record only through the row with ID 1.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;

import java.io.Serializable;

public final class MineInfo implements Serializable {
	public Integer id;             // ID
	public String name;            // 姓名
	public String userIcon;        // 用户头像
	public String mobile;          // 手机
	public String phone;           // 电话
	public String fax;             // 传真
	public String email;           // 电子邮箱
	public String qq;              // QQ
	public String weibo;           // 微博
	public String zipCode;         // 邮编
	public String address;         // 地址
	public String msn;             // msn
	public String website;         // 网址
	
	/**
	 * Empty strings rather than nulls mean a new record written as-is stores blanks in every text
	 * column.
	 */
	public MineInfo() {
		this.id = 1;               // 默认:有且只有一条记录
		this.name = "";		  
		this.userIcon = "";	  
		this.mobile = "";
		this.phone = "";
		this.fax = "";
		this.email = "";
		this.qq = "";
		this.weibo = "";
		this.zipCode = "";
		this.address = "";
		this.msn = "";
		this.website = "";
	}

	// ContentValues
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// ID comes from this.id. MineInfoDao.update filters on ID=1 but still writes this value,
		// so an id other than 1 would move the row away from the ID that query looks up.
		values.put("ID",  	     this.id);
		values.put("NAME",	     this.name);
		values.put("USER_ICON",  this.userIcon);
		values.put("MOBILE",	 this.mobile);
		values.put("PHONE",	     this.phone);
		values.put("FAX",	     this.fax);
		values.put("EMAIL",	     this.email);
		values.put("QQ",	 	 this.qq);
		values.put("WEIBO",	     this.weibo);
		values.put("ZIP_CODE",   this.zipCode);
		values.put("ADDRESS",    this.address);
		values.put("MSN",	     this.msn);
		values.put("WEBSITE",    this.website);
		return values;
	}
	

}

/*
 * Serializable model of one quick-send SMS entry, holding a contact name, phone number and sort
 * order, that maps its fields to column-keyed ContentValues for database writes.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * @description : 常用短信对象模型
 */
public final class QuickSendSms implements Serializable {
	/**
     * ID
     */
    public Integer smsId;
    /**
     * 联系人
     */
    public String smsName;
    /**
     * 手机号码
     */
    public String smsPhone;
    /**
     * 排序号
     */
    public Integer sortOrder;
    
    /**
     * 构造函数，设置初值
     */
	public QuickSendSms() {
		this.smsId = null;
		this.smsName = null;
		this.smsPhone = null;
		this.sortOrder = null;
	}
	
	/**
     * 组装ContentValues描述QuickSendSms对象属性，供对外业务方法之间数据传递
     * @return :ContentValues描述QuickSendSms对象属性
     */
    public final ContentValues toContentValues() {
        ContentValues updateContent = new ContentValues();
        // ID is put even when smsId is null, so a fresh object writes null for every column.
        updateContent.put("ID", this.smsId);
        updateContent.put("QUICK_SEND_SMS_NAME", this.smsName);
        updateContent.put("QUICK_SEND_SMS_PHONE", this.smsPhone);
        updateContent.put("QUICK_SEND_SMS_ORDER", this.sortOrder);
        return updateContent;
    }
}

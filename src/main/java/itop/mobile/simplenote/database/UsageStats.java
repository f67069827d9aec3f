/*
 * Serializable record of usage counters and related settings, turned into column-keyed
 * ContentValues for database writes. A new object describes a fresh record: counters at 0, dates
 * set to today through DateUtil, and text flags at fixed defaults. toContentValues writes every
 * field, including those left null.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;

import itop.mobile.simplenote.util.DateUtil;

import java.io.Serializable;

/**
 * @description : 使用频率表实体类
 */
public final class UsageStats implements Serializable {
	/**
     * ID
     */
    public Integer id;
    /**
     * 基础数据的使用日期
     */
    public String usedTimeDate;
    /**
     * 拍照速记使用次数
     */
    public Integer takePhotoTimes;
    /**
     * 翻转速记使用次数
     */
    public Integer flipTimes;
    /**
     * 速记普通邮件使用次数
     */
    public Integer normalMailTimes;
    /**
     * 速记快速邮件使用次数
     */
    public Integer fastMailTimes;
    /**
     * 帮我记使用次数
     */
    public Integer helpFingerTimes;
    /**
     * 入箱使用次数
     */
    public Integer smIncomeTimes;
    /**
     * 出箱使用次数
     */
    public Integer smStoreTimes;
    /**
     * 是否第三方认证
     */
    public String isAccreditFlag;
    /**
     * 邮箱用户名
     */
    public String emailUsername;
    /**
     * 邮箱地址
     */
    public String emailAddress;
    /**
     * 总使用次数
     */
    public Integer totalUsedTimes;
    /**
     * 桌面图标使用次数
     */
    public Integer iconIncomeTimes;
    /**
     * 使用天数
     */
    public Integer usedDays;
    /**
     * 常用短信使用次数
     */
    public Integer quicksmsTimes;
    /**
     * 使用天数计算的日期数组字符串
     */
    public String usedDaysDateStr;
    /**
     * 使用天数最初计算日期
     */
    public String usedDaysCurrDate;
    /**
     * 短信日期字符串
     */
    public String smsDateStr;
    
    /**
     * 构造函数，设置初值
     */
	public UsageStats() {
		// ID defaults to 1, so a record written from a fresh object targets the row with ID 1
		// unless id is changed.
		this.id = 1;
		// Both dates are taken once, when the object is built, so an object kept across midnight
		// still holds the earlier day.
		this.usedTimeDate = DateUtil.getCurrentDate();
		this.takePhotoTimes = 0;
		this.flipTimes = 0;
		this.normalMailTimes = 0;
		this.fastMailTimes = 0;
		this.helpFingerTimes = 0;
		this.smIncomeTimes = 0;
		this.smStoreTimes = 0;
		// Flags are stored as text, so this is the string "false", not a boolean.
		this.isAccreditFlag = "false";
		this.emailUsername = null;
		this.emailAddress = null;
		this.totalUsedTimes = 0;
		this.iconIncomeTimes = 0;
		this.usedDays = 0;
		this.quicksmsTimes = 0;
		this.usedDaysDateStr = null;
		this.usedDaysCurrDate = DateUtil.getCurrentDate();
		// smsDateStr starts as the text "0", while usedDaysDateStr starts null.
		this.smsDateStr = "0";
	}
	
	/**
     * 组装ContentValues描述UsageStats对象属性，供对外业务方法之间数据传递
     * @return :ContentValues描述UsageStats对象属性
     */
    public final ContentValues toContentValues() {
        ContentValues updateContent = new ContentValues();
        // Keys must match the table's column names exactly as written, including TAKE_PHOTO_TIEMS,
        // HELP_FINGER_TIEMS, SM_INCOME_TIEMS and SM_STORE_TIEMS; null fields such as emailUsername
        // are still put, writing NULL to their columns.
        updateContent.put("ID", this.id);
        updateContent.put("USED_TIME_DATE", this.usedTimeDate);
        updateContent.put("TAKE_PHOTO_TIEMS", this.takePhotoTimes);
        updateContent.put("FLIP_TIMES", this.flipTimes);
        updateContent.put("NORMAL_MAIL_TIMES", this.normalMailTimes);
        updateContent.put("FAST_MAIL_TIMES", this.fastMailTimes);
        updateContent.put("HELP_FINGER_TIEMS", this.helpFingerTimes);
        updateContent.put("SM_INCOME_TIEMS", this.smIncomeTimes);
        updateContent.put("SM_STORE_TIEMS", this.smStoreTimes);
        updateContent.put("IS_ACCREDIT_FLAG", this.isAccreditFlag);
        updateContent.put("EMAIL_USERNAME", this.emailUsername);
        updateContent.put("EMAIL_ADDRESS", this.emailAddress);
        updateContent.put("TOTAL_USED_TIMES", this.totalUsedTimes);
        updateContent.put("ICON_INCOME_TIMES", this.iconIncomeTimes);
        updateContent.put("USED_DAYS", this.usedDays);
        updateContent.put("QUICKSMS_TIMES", this.quicksmsTimes);
        updateContent.put("USED_DAYS_DATESTR", this.usedDaysDateStr);
        updateContent.put("USED_DAYS_CURRDATE", this.usedDaysCurrDate);
        updateContent.put("SMS_DATE_STR", this.smsDateStr);
        return updateContent;
    }
}

/*
 * Holds the app's configuration as one record of public fields. The constructor gives every field
 * a default value, and toContentValues maps each field to a column name for a database write. The
 * constructor calls NoteApplication.getInstance().getPackageName() and DateUtil.getCurrentDate(),
 * so getInstance must not return null when an AppSettings is built. Yes/no settings are kept as
 * the strings "true" and "false", not as booleans.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.util.DateUtil;

import java.io.Serializable;

/**
 * 所有配置列表
 * 
 */
public final class AppSettings implements Serializable {

	public Integer id;                 // ID
	public String firstTimeFlag;       // 是否首次启动
	public String shortCutFlag;        // 是否添加快捷方式
	public Integer accuracyIndex;      // 精确度参数：默认为1
	public Integer speedIndex;         // 速度参数：默认为0 
	public Integer fontSizeIndex;      // 字体大小：默认为1
	public Integer insertModeFlag;     // 插入模式
	public String overturnAppName;     // 一键翻转应用包名
	public String overturnOpenFlag;    // 一键翻转是否启用
	public String autoBackupFlag;      // 是否自动备份
	public Integer backupCycle;        // 自动备份周期
	public String backupDate;          // 自动备份日期  
	public Integer backupTime;         // 自动备份小时    
	public String autoDeleteFlag;      // 是否自动删除    
	public Integer bakFiles;           // 保存最新的N次备份
	public String floatingOpenFlag;    // 悬浮功能是否启用
	
	/**
	 * Two defaults depend on when and where the object is made: overturnAppName becomes this app's
	 * own package name, and backupDate becomes the date on which the constructor runs. The other
	 * defaults are fixed values, with id starting at 1.
	 */
	public AppSettings(){
		// 默认值设置  
		this.id = 1;
		this.firstTimeFlag = "true";
		this.shortCutFlag = "false";
		this.accuracyIndex = 1;
		this.speedIndex = 0;
		this.fontSizeIndex = 1;
		this.insertModeFlag = 0;
		this.overturnAppName = NoteApplication.getInstance().getPackageName();
		this.overturnOpenFlag = "true";
		this.autoBackupFlag = "true";
		this.backupCycle = 1;
		this.backupDate = DateUtil.getCurrentDate();
		this.backupTime = 23;
		this.autoDeleteFlag = "false";
		this.bakFiles = 6;
		this.floatingOpenFlag = "false";
	}
	
	// ContentValues
	public ContentValues toContentValues() {

		ContentValues values = new ContentValues();
		// The keys are column names, and all sixteen fields are written, ID included. The
		// first-launch flag goes to COLUMN_APP_FIRST_TIME, which does not follow the
		// field-to-column naming used by the other keys, so keep that in mind when matching
		// columns.
		values.put("ID", 					this.id);
		values.put("COLUMN_APP_FIRST_TIME", this.firstTimeFlag);
		values.put("SHORT_CUT_FLAG", 		this.shortCutFlag);
		values.put("ACCURACY_INDEX",        this.accuracyIndex);
		values.put("SPEED_INDEX",           this.speedIndex);
		values.put("FONT_SIZE_INDEX",       this.fontSizeIndex);
		values.put("INSERT_MODE_FLAG",      this.insertModeFlag);
		values.put("OVERTURN_APP_NAME",     this.overturnAppName);
		values.put("OVERTURN_OPEN_FLAG",    this.overturnOpenFlag);
		values.put("AUTO_BACKUP_FLAG",      this.autoBackupFlag);
		values.put("BACKUP_CYCLE",          this.backupCycle);
		values.put("BACKUP_DATE",           this.backupDate);
		values.put("BACKUP_TIME",           this.backupTime);
		values.put("AUTO_DELETE_FLAG",      this.autoDeleteFlag);
		values.put("BAK_FILES",      		this.bakFiles);
		values.put("FLOATING_OPEN_FLAG",    this.floatingOpenFlag);
		return values;
	}

}

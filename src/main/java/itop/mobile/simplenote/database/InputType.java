/*
 * Holds one input method's details. fromParams fills it from name/value pairs, and toContentValues
 * turns it into column values for a database write. fromParams writes into this object and returns
 * it, so any field missing from the pairs keeps its constructor default or an earlier value.
 * toContentValues stores eleven fields; enabled, size and downloadUrl are never written to
 * columns.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 输入法信息
 * 
 */
public final class InputType implements Serializable {
	public Integer id; // ID
	public String title; // 输入法名称(表存储)
	public String description; // 输入法描述(表存储)
	public String content; // 输入法详细描述
	public Integer iconId; // 应用ICON
	public Integer type; // 资源类型
	public String fileName; // 输入法文件名
	public Integer versionCode; // 输入法版本号
	public Integer status; // 状态
	public String linkUrl;   // 链接
	public Integer openUrlFlag; // 是否在线打开
	public boolean enabled;      // 是否启用
	private Integer size;      // 输入法大小
	public String downloadUrl; // 下载路径
	
	
	public InputType(){
		// 默认值设置 
	    this.id = null;
	    this.title = null;
	    this.description = null;
	    this.content = null;
	    this.iconId = 0;
	    this.type = null;
	    this.fileName = null;
	    this.versionCode = 0;
	    this.status = 1;
	    this.linkUrl = null;
	    this.openUrlFlag = 0;	    
	    this.enabled = false;
	    this.size = 0;
	    this.downloadUrl = null;
	}
	
	
	/**
	 * InputType转换成ContentValues
	 */
	public ContentValues toContentValues(){
		ContentValues values = new ContentValues();
	    values.put("ID",                        this.id);
	    values.put("INPUT_TYPE_NAME",           this.title);
	    values.put("INPUT_TYPE_SIMPLE_DESC",    this.description);
	    values.put("INPUT_TYPE_DESCRIPTION",    this.content);
	    values.put("INPUT_TYPE_ICON_ID",        this.iconId);
	    values.put("INPUT_TYPE_TYPE",           this.type);
	    values.put("INPUT_TYPE_FILENAME",       this.fileName);
	    values.put("INPUT_TYPE_VCODE",          this.versionCode);
	    values.put("INPUT_TYPE_STATUS",         this.status);
	    values.put("INPUT_TYPE_LINKURL",  		this.linkUrl);
	    values.put("INPUT_TYPE_URL_OPENFLAG",   this.openUrlFlag);
	    return values;
	}
	
	
	/**
	 * 根据名值对构建InputType，无数据时返回null
	 * @param params
	 */
	public InputType fromParams(List<NameValuePair> params) {
		// A null or empty list returns null instead of this object, so callers must handle both
		// results.
		if (params == null || params.isEmpty())
			return null;
		// This instance is changed in place, not copied. Calling fromParams twice on one object
		// merges both lists, and the later values win.
		InputType inputType = this;

		for (NameValuePair item : params) {
			if (item == null)
				continue;
			// Names match without regard to case. The checks are separate ifs, not else-ifs, so a
			// repeated name simply overwrites the earlier value.
			if ("title".equalsIgnoreCase(item.getName()))
				inputType.title = item.getValue();
			// In description and content, each "<br/>" becomes a newline, so "a<br/>b" is stored
			// as "a", a newline, then "b".
			if ("desp".equalsIgnoreCase(item.getName()))
				inputType.description = item.getValue().replaceAll("<br/>", "\n");
			if ("content".equalsIgnoreCase(item.getName()))
				inputType.content = item.getValue().replaceAll("<br/>", "\n");
			// For the numeric fields, an empty or null value keeps the current number. Any other
			// value goes through Integer.valueOf: "12" gives 12, while "abc" throws
			// NumberFormatException and stops the whole method.
			if ("vercode".equalsIgnoreCase(item.getName()))
				inputType.versionCode = TextUtils.isEmpty(item.getValue()) ? inputType.versionCode
						: Integer.valueOf(item.getValue());
			if ("url".equalsIgnoreCase(item.getName()))
				inputType.linkUrl = item.getValue();
			if ("openurl".equalsIgnoreCase(item.getName()))
				inputType.openUrlFlag = TextUtils.isEmpty(item.getValue()) ? inputType.openUrlFlag
						: Integer.valueOf(item.getValue());
			if ("size".equalsIgnoreCase(item.getName()))
				inputType.size = TextUtils.isEmpty(item.getValue()) ? inputType.size
						: Integer.valueOf(item.getValue());
			if ("downloadUrl".equalsIgnoreCase(item.getName()))
				inputType.downloadUrl = item.getValue();
			// The "restype" pair fills type, which otherwise stays null from the constructor.
			if ("restype".equalsIgnoreCase(item.getName()))
				inputType.type = TextUtils.isEmpty(item.getValue()) ? inputType.type
						: Integer.valueOf(item.getValue());
			if ("filename".equalsIgnoreCase(item.getName()))
				inputType.fileName = item.getValue();
		}

		// The caller gets back the same object on which it called fromParams.
		return inputType;
	}
}

/*
 * Holds one application's update details, filled from a list of name/value pairs by matching each
 * pair's name against a fixed set of keys, ignoring case. fromPairs writes into this same object
 * and returns it, so a field keeps its value from an earlier call unless a later list names that
 * key again. Equality compares only the package name and the application name.
 */
package itop.mobile.simplenote.softupdate;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 升级信息
 */
public final class SoftUpdateInfo {
	public String packageName = null;		//包名
	private String appName = null;
	private String versionName = null;		//版本名称
	public String versionCode = null;		//版本号
	public String downloadUrl = null;		//下载地址
	public String updateTip = null;			//更新提示
	public int status = 0;
	public int mode = 0;

	/**
	 * 从键值对列表读取升级信息，列表为空时返回null
	 */
	public SoftUpdateInfo fromPairs(List list) {
		SoftUpdateInfo info = null;
		// A null or empty list leaves every field untouched and returns null; any non-empty list
		// returns this object, even when no name matched.
		if (list != null && !list.isEmpty()) {
			info = this;
			for (Iterator i = list.iterator(); i.hasNext();) {
				NameValuePair p = (NameValuePair) i.next();
				if (p != null) {
					// Matching ignores case, so "Package" and "PACKAGE" both fill packageName;
					// null entries and unknown names are skipped, and a repeated name keeps the
					// last value.
					if ("package".equalsIgnoreCase(p.getName())) {
						packageName = p.getValue();
					} else if ("versionName".equalsIgnoreCase(p.getName())) {
						versionName = p.getValue();
					} else if ("versionCode".equalsIgnoreCase(p.getName())) {
						versionCode = p.getValue();
					} else if ("downloadUrl".equalsIgnoreCase(p.getName())) {
						downloadUrl = p.getValue();
					} else if ("name".equalsIgnoreCase(p.getName())) {
						appName = p.getValue();
					} else if ("update_tip".equalsIgnoreCase(p.getName())) {
						updateTip = p.getValue();
					}
				}
			}
		}
		return info;
	}

	@Override
	public boolean equals(Object v) {
		// TextUtils.equals treats two nulls as equal; version, download and tip fields take no
		// part in the comparison.
		return TextUtils.equals(packageName, ((SoftUpdateInfo)v).packageName) && TextUtils.equals(appName, ((SoftUpdateInfo)v).appName);
	}
}

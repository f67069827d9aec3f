/*
 * Serializable user record whose fields are set from name/value pairs, with names matched
 * case-insensitively.
 */
package itop.mobile.simplenote.model;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户信息实体类
 */
public final class UserInfo implements Serializable {

	/** 用户ID */
	public Integer userId = 0;

	/** 用户KEY */
	public String key = null;

	/** 下载地址 */
	private String downloadUrl = null;

	/** 用户邮箱 */
	public String email = null;

	/** 用户QQ */
	private String qq = null;

	/** 用户是否已验证 */
	public Boolean isVerify = null;
	
	/**
	 * Returns null for a null or empty list, otherwise this; null pairs and unrecognised names are
	 * skipped.
	 */
	public UserInfo parseParams(List<NameValuePair> nvps) {
		
		if (nvps == null || nvps.isEmpty()) {
			return null;
		}
		
		for (NameValuePair nvp : nvps) {
			if (nvp == null) {
				continue;
			}
			
			if ("userId".equalsIgnoreCase(nvp.getName())) {
				// An empty value keeps the current id, which starts at 0; a non-numeric value
				// makes Integer.valueOf throw NumberFormatException.
				userId = (TextUtils.isEmpty(nvp.getValue())) ? userId : Integer.valueOf(nvp.getValue());
			} else if ("key".equalsIgnoreCase(nvp.getName())) {
				// The value is Base64-decoded and the bytes are turned into text with the platform
				// default charset.
				key = new String(Base64.decode(nvp.getValue(), Base64.DEFAULT));
			} else if ("downloadUrl".equalsIgnoreCase(nvp.getName())) {
				downloadUrl = nvp.getValue();
			} else if ("email".equalsIgnoreCase(nvp.getName())) {
				email = nvp.getValue();
			} else if ("qq".equalsIgnoreCase(nvp.getName())) {
				qq = nvp.getValue();
			} else if ("isverify".equalsIgnoreCase(nvp.getName())) {
				// Only the exact string "1" gives true; anything else, null included, gives false.
				isVerify = "1".equals(nvp.getValue());
			}
		}
		
		return this;
	}
}

/*
 * Holds the fields of one query and turns them into a URL query string with toQueryString. Numeric
 * fields are sent only when positive, and string fields only when non-null and non-empty. Strings
 * are URL-encoded, except key, which is sent as its MD5 hash. Callers set the public fields
 * directly, then call toQueryString; the object itself does no sending.
 */
package itop.mobile.simplenote.model;

import android.text.TextUtils;

import itop.mobile.simplenote.util.StringHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 查询条件封装类
 * 
 * @category QueryParams
 * 
 */
public final class QueryParams implements Serializable {

	public int pageSize = 0; // 每多页条数
	public int pageIndex = 0; // 第几页

	public String version = null;
	public String email = null;
	public String qq = null;
	public String mobile = null;
	public String mac = null;
	public String imei = null;
	public String ismi = null;
	public String mobileType = null;
	public int userId = 0;
	public String key = null;
    public String code = null;

	public int takePhotoCount = 0;
	public int flipCount = 0;
	public int normalMailCount = 0;
	public int fastMailCount = 0;
	/**
	 * These boxed counters are unboxed by the "> 0" tests in toQueryString, so they must not be
	 * set to null.
	 */
	public Integer txtCount = 0;
	public Integer tuyaCount = 0;
	public Integer runCount = 0;
	public Integer iconCount = 0;
	public Integer dayCount = 0;
	public Integer smsCount = 0;
    public Integer jxRunCount = 0;
    public Integer recordCount = 0;
    public Integer favCount = 0;
    public String strTime = null;

	public String packageName = null;
	public String content = null;

	public String type = null;
	public Integer restype = 0;

    public int infoId = 0;

	/**
	 * The trimmed value URL-encoded as UTF-8 (a space as %20), so that '&', '=' or '+' in it stay
	 * part of the value.
	 */
	private static String encode(String value) {
		try {
			// URLEncoder turns a space into '+' and a literal '+' into %2B, so the replace only
			// rewrites spaces. For example, "a b+c&d" becomes "a%20b%2Bc%26d".
			return URLEncoder.encode(StringHelper.trimNullable(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return StringHelper.trimNullable(value);
		}
	}

	/**
	 * 将当前查询条件对象转换为Url查询字符串
	 * 
	 * @return String 返回查询字符串
	 */
	public final String toQueryString() {
		// Parameters are appended in the fixed order below, each followed by '&'; null or empty
		// strings are skipped, the others URL-encoded.
		String queryString = "";

		// A zero or negative value leaves the parameter out. For example, userId=5 and pageIndex=2
		// start the string as "userId=5&pageIndex=2&".
		if (userId > 0) {
			queryString += "userId=" + userId + "&";
		}
		if (pageIndex > 0) {
			queryString += "pageIndex=" + pageIndex + "&";
		}

		if (pageSize > 0) {
			queryString += "pageSize=" + pageSize + "&";
		}

        if (takePhotoCount > 0) {
            queryString += "takePhotoCount=" + takePhotoCount + "&";
        }

        if (flipCount > 0) {
            queryString += "flipCount=" + flipCount + "&";
        }

        if (normalMailCount > 0) {
            queryString += "normalMailCount=" + normalMailCount + "&";
        }

        if (fastMailCount > 0) {
            queryString += "fastMailCount=" + fastMailCount + "&";
        }

        if (txtCount > 0) {
            queryString += "txtCount=" + txtCount + "&";
        }

        if (tuyaCount > 0) {
            queryString += "tuyaCount=" + tuyaCount + "&";
        }

        if (runCount > 0) {
            queryString += "runCount=" + runCount + "&";
        }

        if (iconCount > 0) {
            queryString += "iconCount=" + iconCount + "&";
        }

        if (dayCount > 0) {
            queryString += "dayCount=" + dayCount + "&";
        }

        if (smsCount > 0) {
            queryString += "smsCount=" + smsCount + "&";
        }

        if (restype > 0) {
            queryString += "restype=" + restype + "&";
        }
        if (jxRunCount > 0) {
            queryString += "jxRunCount=" + jxRunCount + "&";
        }
        if (recordCount > 0) {
            queryString += "recordCount=" + recordCount + "&";
        }
        if (favCount > 0) {
            queryString += "favCount=" + favCount + "&";
        }
        if (infoId > 0) {
            queryString += "infoId=" + infoId + "&";
        }

        if (!TextUtils.isEmpty(strTime)) {
            queryString += "strTime=" + encode(strTime) + "&";
        }
		if (!TextUtils.isEmpty(version)) {
			queryString += "version=" + encode(version)
					+ "&";
		}
        if (!TextUtils.isEmpty(mobile)) {
            queryString += "mobile=" + encode(mobile)
                    + "&";
        }
		if (!TextUtils.isEmpty(mac)) {
			queryString += "mac=" + encode(mac)
					+ "&";
		}
		if (!TextUtils.isEmpty(imei)) {
			queryString += "imei=" + encode(imei)
					+ "&";
		}
		if (!TextUtils.isEmpty(mobileType)) {
			queryString += "mobileType=" + encode(mobileType)
					+ "&";
		}
		if (!TextUtils.isEmpty(ismi)) {
			queryString += "ismi=" + encode(ismi)
					+ "&";
		}
		// The packageName field goes out under the parameter name "package".
		if (!TextUtils.isEmpty(packageName)) {
			queryString += "package=" + encode(packageName)
					+ "&";
		}
		if (!TextUtils.isEmpty(content)) {
			queryString += "content=" + encode(content)
					+ "&";
		}

        if (!TextUtils.isEmpty(email)) {
            queryString += "email=" + encode(email) + "&";
        }
        if (!TextUtils.isEmpty(qq)) {
            queryString += "qq=" + encode(qq) + "&";
        }

        if (!TextUtils.isEmpty(code)) {
            queryString += "code=" + encode(code) + "&";
        }

		if (!TextUtils.isEmpty(type)) {
			queryString += "type=" + encode(type)
					+ "&";
		}

		// The key is never sent as-is: its trimmed value is hashed with StringHelper.md5 and
		// appended without URL encoding.
		if (!TextUtils.isEmpty(key)) {
			queryString += "key=" + StringHelper.md5(StringHelper.trimNullable(key))
					+ "&";
		}

		// The last "&" is cut off. For example, userId=5 with mobile "a b" gives
		// "userId=5&mobile=a%20b". If no field qualified, the result is null rather than an empty
		// string.
		if (!StringHelper.isEmpty(queryString)) {
			if (queryString.endsWith("&")) {
				queryString = queryString.substring(0,
						queryString.length() - 1);
			}
		} else {
			queryString = null;
		}

		return queryString;
	}
	
}

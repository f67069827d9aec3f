/*
 * Holds request header fields, filling them from name/value pairs and turning the non-empty ones
 * back into a query string. parseParams matches names case-insensitively after
 * StringHelper.trimNullable, and toQueryString emits the fields in a fixed order.
 */
package itop.mobile.simplenote.model;

import java.util.List;

import org.apache.http.NameValuePair;

import itop.mobile.simplenote.util.StringHelper;

/**
 * 请求包头实体类
 */
public final class RequestHeader {
	
	public String procType = null;
	public String cmdType = null;
	public String result = null;
	
	private String reqSerial = null;
	private String reqTime = null;
	
	/**
	 * Returns null for a null or empty list, otherwise this; null pairs and unknown names are
	 * skipped, and a repeated name keeps the last value.
	 */
	public RequestHeader parseParams(List<NameValuePair> nvps) {
		if (null == nvps || nvps.isEmpty()) {
			return null;
		}
		
		for (NameValuePair nvp : nvps) {
			if (nvp == null) {
				continue;
			}
			
			if ("procType".equalsIgnoreCase(StringHelper.trimNullable(nvp
					.getName()))) {
				procType = nvp.getValue();
			} else if ("cmdType".equalsIgnoreCase(StringHelper
					.trimNullable(nvp.getName()))) {
				cmdType = nvp.getValue();
			} else if ("result".equalsIgnoreCase(StringHelper
					.trimNullable(nvp.getName()))) {
				result = nvp.getValue();
			} else if ("reqserial".equalsIgnoreCase(StringHelper
					.trimNullable(nvp.getName()))) {
				reqSerial = nvp.getValue();
			} else if ("reqtime".equalsIgnoreCase(StringHelper
					.trimNullable(nvp.getName()))) {
				reqTime = nvp.getValue();
			}
		}
		
		return this;
		
	}
	
	/**
	 * 对该实体类设置的参数进行拼接
	 * @return 拼接好的参数名及参数值字符串，形式为：procType=1&cmdType=2&result=0；没有参数时返回null
	 */
	public String toQueryString() {
		String str = "";
		
		// Fields that StringHelper.isEmpty reports as empty are left out.
		if (!StringHelper.isEmpty(reqSerial)) {
			str += "reqserial=" + StringHelper.trimNullable(reqSerial) + "&";
		}
		
		if (!StringHelper.isEmpty(reqTime)) {
			str += "reqtime=" + StringHelper.trimNullable(reqTime) + "&";
		}
		
		if (!StringHelper.isEmpty(procType)) {
			str += "procType=" + StringHelper.trimNullable(procType) + "&";
		}
		
		if (!StringHelper.isEmpty(cmdType)) {
			str += "cmdType=" + StringHelper.trimNullable(cmdType) + "&";
		}
		
		if (!StringHelper.isEmpty(result)) {
			str += "result=" + StringHelper.trimNullable(result);
		}
		
		// Every field except result appends a trailing '&', which is cut here. For example, only
		// procType=1 and cmdType=2 build "procType=1&cmdType=2&", which is returned as
		// "procType=1&cmdType=2".
		return (StringHelper.isEmpty(str) ? null : (str.endsWith("&") ? str.substring(0, (str.length() - 1)) : str));
	}
}

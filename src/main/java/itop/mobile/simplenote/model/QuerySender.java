/*
 * Issues a GET of the base url with the query string appended as is and returns the body. After an
 * IOException it prints the stack trace and returns null.
 */
package itop.mobile.simplenote.model;

import java.io.IOException;

import itop.mobile.simplenote.telephony.HttpTransport;

/**
 * 接口请求发送类：以GET方式请求 url + 查询字符串，返回应答文本；失败时返回null
 */
public final class QuerySender {

	private final String url;

	public QuerySender(String url) {
		this.url = url;
	}

	public String request(String queryString) {
		try {
			// No separator is added, so the base url must already end with the '?' that starts the
			// query.
			return HttpTransport.get(url + queryString);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

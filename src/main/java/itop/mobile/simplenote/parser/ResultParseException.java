/*
 * Checked exception that carries a message with either a ClientProtocolException or an IOException
 * as its cause.
 */
package itop.mobile.simplenote.parser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * 解析异常类
 */
public final class ResultParseException extends Exception {

	/**
	 * 构造函数
	 */
	public ResultParseException(String msg, ClientProtocolException cpe) {
		super(msg, cpe);
	}
	
	/**
	 * 构造函数
	 */
	public ResultParseException(String msg, IOException ioe) {
		super(msg, ioe);
	}
}

/*
 * Sends a query string to the server address given at construction and keeps the parsed reply for
 * later reads. request hands the string to a QuerySender and passes any non-empty reply to a DOM
 * ParserFacade. getResult and getItems then read header and data parameters from that same parser.
 * Both return null until a request has reached the parser, so call request first.
 */
package itop.mobile.simplenote.model;

import java.util.List;

import itop.mobile.simplenote.parser.ParserFacade;
import itop.mobile.simplenote.parser.ParserType;
import itop.mobile.simplenote.util.StringHelper;

/**
 * 接口请求封装类
 * 
 * @category ApiRequest
 * 
 */
public final class ApiRequest {

	private QuerySender sender = null;
	private RequestHeader result = null;
	private ParserFacade parser = null; // 解析器
	private String url = null;

	/**
	 * 接口请求类构造方法
	 * 
	 * @param url
	 *            接口请求地址
	 */
	public ApiRequest(String url) {
		this.url = url;
	}

	public ApiRequest() {

	}

	/**
	 * 获取接口请求返回对象
	 * 
	 * @return RequestHeader 返回RequestHeader类型
	 */
	public final RequestHeader getResult() {
		// Each call builds a fresh RequestHeader from the parser's header parameters and stores it
		// in result, replacing the previous one. It returns null if no reply has been parsed or
		// the header list is null or empty.
		if (parser != null) {
			List list = parser.getHeadParams();
			if (list != null && !list.isEmpty()) {
				result = new RequestHeader();
				return result.parseParams(list);
			}

			return null;
		}

		return null;
	}

	/**
	 * 接口请求方法
	 * 
	 * @param queryParams
	 *            查询条件字符串
	 * @return boolean 返回接口请求是否成功
	 */
	public final boolean request(String queryParams) {
		String xml = null;

		boolean isSuccess = false;

		if (!StringHelper.isEmpty(url)) {
			if (!StringHelper.isEmpty(queryParams)) {
				// Sender and parser are created on first use and reused by later calls.
				if (sender == null) {
					sender = new QuerySender(url);
				}

				xml = sender.request(queryParams);

				if (!StringHelper.isEmpty(xml)) {
					// A reply that trims to "0", in any case, counts as no data, so the parser is
					// skipped and request returns false.
					if ("0".equalsIgnoreCase(StringHelper.trimNullable(xml))) {
						xml = null;
					}
				}

				if (!StringHelper.isEmpty(xml)) {
					if (parser == null) {
						parser = new ParserFacade(ParserType.DOM);
					}
					// The return value is the parser's own success flag. It stays false when url,
					// queryParams or the reply is empty.
					isSuccess = parser.parse(xml);
				}
			}
		}

		return isSuccess;
	}

	/**
	 * 获取解析完成后的数据集
	 * 
	 * @return List 返回解析得到的数据集
	 */
	public final List getItems() {
		// A later request with an empty or "0" reply leaves the parser untouched, so this still
		// returns the data from the earlier parse.
		return (parser == null) ? null : parser.getDataParams();
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();

		if (sender != null) {
			sender = null;
		}

		if (parser != null) {
			parser.finalize();
			parser = null;
		}

		if (result != null) {
			result = null;
		}
	}

}

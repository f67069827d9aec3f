/*
 * Client for the note server's numbered procedures. Each public method fills a QueryParams, and
 * call puts procType and cmdType in front through RequestHeader. It then sends the query through
 * an ApiRequest built on the server URL and keeps the request only when the answer's head result
 * is not "0". Single-record answers are read from the first item; list answers are read item by
 * item into InputType or MailInfo. The only mutable state is the mail paging pair: fetchMails
 * resets to page 1, and requestMore sets the later page that fetchOlderMails then loads, so
 * requestMore must run before fetchOlderMails.
 */
package itop.mobile.simplenote.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import itop.mobile.simplenote.database.InputType;
import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.parser.ParserFacade;
import itop.mobile.simplenote.parser.ParserType;
import itop.mobile.simplenote.util.StringHelper;

/**
 * 服务器接口：每个调用为 301obj.php?procType=N&cmdType=M&查询条件，应答为DomResultParser读取的XML，
 * head参数result为"0"时为失败。
 * procType 2 帐户(1 key, 2 注册, 3 登录, 4 统计)，3 邮件(1 发送, 2 绑定邮箱, 3 验证)，
 * 4 数据包(1 列表, 2 单个)，5 意见反馈，6 精选邮件(1 分页, 2 阅读, 3 转存, 4 推荐)
 */
public final class ServerApi {

	private static final String SERVER_URL = "http://203.0.113.10:8080/301obj.php?";

	/** 精选邮件的当前页与每页条数 */
	private int pageIndex = 0;
	/**
	 * The page size stays 12 until requestMore is given a positive count.
	 */
	private int pageSize = 12;

	/** 获取注册用的一次性key */
	public String getKey(String userId) {
		QueryParams params = new QueryParams();
		// A null or non-numeric id is sent as 0.
		params.userId = toInt(userId);
		UserInfo info = userInfo(call("2", "1", params));
		// This is null when the call failed or the answer had no item.
		return info == null ? null : info.key;
	}

	/** 以getKey得到的token注册设备，返回的UserInfo带有新的userId与key */
	public UserInfo getDeviceInfo(String mac, String deviceId, String phone, String version, String imsi,
			String userId, String token) {
		QueryParams params = new QueryParams();
		params.mac = mac;
		params.imei = deviceId;
		params.mobile = phone;
		params.version = version;
		params.ismi = imsi;
		params.userId = toInt(userId);
		params.key = token;
		return userInfo(call("2", "2", params));
	}

	/** 登录：返回帐户的key（其余调用的token）、邮箱与验证状态 */
	public UserInfo getAccountInfo(Integer userId, String phone, String mac, String deviceId, String model,
			String version, String imsi, String flag) {
		QueryParams params = new QueryParams();
		params.userId = userId == null ? 0 : userId;
		params.mobile = phone;
		params.mac = mac;
		params.imei = deviceId;
		params.mobileType = model;
		params.version = version;
		params.ismi = imsi;
		params.type = flag;
		return userInfo(call("2", "3", params));
	}

	/** 上传使用统计 */
	public void updateInfo(Integer userId, int photo, int flip, int normalMail, int fastMail, int noteCount,
			int useTimes, int iconIncome, int quickSms, int usedDays, String usedDaysDateStr, int smIncome,
			Integer voiceCount, int smStore, int pictureCount, String version, String imsi, String key) {
		QueryParams params = new QueryParams();
		params.userId = userId == null ? 0 : userId;
		params.takePhotoCount = photo;
		params.flipCount = flip;
		params.normalMailCount = normalMail;
		params.fastMailCount = fastMail;
		params.txtCount = noteCount;
		params.runCount = useTimes;
		params.iconCount = iconIncome;
		params.smsCount = quickSms;
		params.dayCount = usedDays;
		params.strTime = usedDaysDateStr;
		params.jxRunCount = smIncome;
		params.recordCount = voiceCount == null ? 0 : voiceCount;
		params.favCount = smStore;
		params.tuyaCount = pictureCount;
		params.version = version;
		params.ismi = imsi;
		params.key = key;
		call("2", "4", params);
	}

	/** 绑定邮箱：服务器向该邮箱发送验证码 */
	public boolean bindEmail(Integer userId, String email, String qq, String token) {
		QueryParams params = account(userId, token);
		params.email = email;
		params.qq = qq;
		// Success means only that call returned a result other than "0"; the answer items are
		// ignored, and the same holds for the other boolean calls.
		return call("3", "2", params) != null;
	}

	/** 提交邮件中收到的验证码，正确时帐户成为已验证 */
	public boolean accreditEmail(Integer userId, String code, String token) {
		QueryParams params = account(userId, token);
		params.code = code;
		return call("3", "3", params) != null;
	}

	/** 记录用户阅读了该精选邮件 */
	public boolean bindMailKey(Integer uid, Integer mailId, String key) {
		QueryParams params = account(uid, key);
		params.infoId = mailId == null ? 0 : mailId;
		return call("6", "2", params) != null;
	}

	/** 记录用户转存了该精选邮件 */
	public boolean uploadStoredMail(Integer userId, Integer mailId, String token) {
		QueryParams params = account(userId, token);
		params.infoId = mailId == null ? 0 : mailId;
		return call("6", "3", params) != null;
	}

	/** 服务器上的数据包，以类型(restype)为键 */
	public Map<Integer, InputType> fetchInputTypes() {
		Map<Integer, InputType> types = new HashMap<Integer, InputType>();
		ApiRequest request = call("4", "1", null);
		List items = request == null ? null : request.getItems();
		for (int i = 0; items != null && i < items.size(); i++) {
			InputType type = new InputType().fromParams((List) items.get(i));
			// Items without a type are dropped; when two items share a type, the later one wins in
			// the map.
			if (type != null && type.type != null) {
				types.put(type.type, type);
			}
		}
		return types;
	}

	/** 单个数据包的信息与下载地址，没有时返回null */
	public InputType queryInputType(Integer type, Integer userId) {
		QueryParams params = new QueryParams();
		params.restype = type == null ? 0 : type;
		params.userId = userId == null ? 0 : userId;
		List item = first(call("4", "2", params));
		return item == null ? null : new InputType().fromParams(item);
	}

	/** 第一页精选邮件（最新的在前） */
	public List fetchMails() {
		// Resets paging, so a later fetchOlderMails without requestMore reloads this first page.
		pageIndex = 1;
		return mails();
	}

	/** 翻到已显示的shown条之后的一页，每页count条 */
	public void requestMore(int shown, int count) {
		pageSize = count > 0 ? count : pageSize;
		// With 24 mails shown and 12 per page, this gives page 3. With 13 shown it gives page 2,
		// so the page holding the last shown mail is fetched again.
		pageIndex = shown / pageSize + 1;
	}

	/** 当前页（requestMore翻到的页）的精选邮件 */
	public List fetchOlderMails() {
		// Clamps to page 1 when no page was set yet (pageIndex starts at 0) or when a negative
		// shown count gave a page below 1.
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		return mails();
	}

	public boolean sendFeedback(String msg, String pkg, String email, Integer userId) {
		QueryParams params = new QueryParams();
		params.content = msg;
		params.packageName = pkg;
		params.email = email;
		params.userId = userId == null ? 0 : userId;
		return call("5", "1", params) != null;
	}

	/** 应答可解析且head参数result不为"0"时为成功 */
	public boolean verify(String response) {
		// An empty body or a bare "0" counts as failure before any parsing.
		if (StringHelper.isEmpty(response) || "0".equals(response.trim())) {
			return false;
		}
		ParserFacade parser = new ParserFacade(ParserType.DOM);
		if (!parser.parse(response)) {
			return false;
		}
		RequestHeader header = new RequestHeader().parseParams(parser.getHeadParams());
		// Unlike call, this checks an answer text the caller already holds.
		return header != null && !"0".equals(header.result);
	}

	private List mails() {
		QueryParams params = new QueryParams();
		params.pageIndex = pageIndex;
		params.pageSize = pageSize;
		List mails = new ArrayList();
		ApiRequest request = call("6", "1", params);
		List items = request == null ? null : request.getItems();
		for (int i = 0; items != null && i < items.size(); i++) {
			// Items for which fromParams returns null are skipped, so a page can hold fewer than
			// pageSize mails.
			MailInfo mail = new MailInfo().fromParams((List) items.get(i));
			if (mail != null) {
				mails.add(mail);
			}
		}
		return mails;
	}

	private static QueryParams account(Integer userId, String key) {
		QueryParams params = new QueryParams();
		params.userId = userId == null ? 0 : userId;
		params.key = key;
		return params;
	}

	/** 发送请求；成功（result不为"0"）时返回该请求，否则返回null */
	private static ApiRequest call(String procType, String cmdType, QueryParams params) {
		RequestHeader header = new RequestHeader();
		header.procType = procType;
		header.cmdType = cmdType;
		String query = header.toQueryString();
		// Calls without parameters, such as the package list, send only the header fields.
		String fields = params == null ? null : params.toQueryString();
		if (fields != null) {
			query += "&" + fields;
		}
		ApiRequest request = new ApiRequest(SERVER_URL);
		// A failed send and a head with result "0" both end as null, so callers cannot tell the
		// two apart.
		if (request.request(query)) {
			RequestHeader result = request.getResult();
			if (result != null && !"0".equals(result.result)) {
				return request;
			}
		}
		return null;
	}

	private static List first(ApiRequest request) {
		List items = request == null ? null : request.getItems();
		// Only the first item of the answer is used; an empty item list is treated like a failed
		// call.
		return items == null || items.isEmpty() ? null : (List) items.get(0);
	}

	private static UserInfo userInfo(ApiRequest request) {
		List item = first(request);
		return item == null ? null : new UserInfo().parseParams(item);
	}

	private static int toInt(String text) {
		try {
			// Surrounding spaces are trimmed before parsing; null or non-numeric text gives 0.
			return text == null ? 0 : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/*
 * Wraps a ResultParser chosen by ParserType and forwards parse and the two getters to it. The
 * constructors pick the type, DOM by default, and initParser creates the parser once, so all later
 * results come from that same parser instance.
 */
package itop.mobile.simplenote.parser;

import java.util.List;

import itop.mobile.simplenote.util.StringHelper;

/**
 * 解析结果参数外观类。这里使用了外观模式，底层可以是SAX或DOM解析方式。
 * 
 * 在使用该类解析结果的时候，建议使用如下步骤来执行：
 * 1. 调用 parse(arg) 方法对结果字串进行解析，如果成功则返回true
 * 2. 如果解析成功，则分别调用 getHeadParams() 以及 getDataParams() 来得到head参数以及data数据
 */
public final class ParserFacade {

	private ParserType parserType = null;
	private ResultParser parser = null;
	
	/** 待解析的结果参数 */
	private List pendingParams = null;
	
	/** 待解析的结果数据 */
	private List pendingData = null;
	
	/**
	 * 默认构造方法
	 * 使用DOM解析方式初始化外观类
	 */
	public ParserFacade() {
		this.parserType = ParserType.DOM;
		initParser();
	}
	
	/**
	 * 构造方法
	 * 使用指定的解析方式初始化外观类
	 * @param parserType 用于初始化解析类的解析类型
	 */
	public ParserFacade(ParserType parserType) {
		this.parserType = parserType;
		initParser();
	}
	
	
	/**
	 * 初始化解析类
	 */
	private void initParser() {
		// SAX maps to EmptyResultParser, so parsing always fails for it; a null type leaves parser
		// null, and every method then returns null or false.
		if (null != parserType) {
			parser = ParserType.SAX == parserType ? new EmptyResultParser() : new DomResultParser();
		}
	}
	
	/**
	 * 获取结果参数列表
	 */
	public List getHeadParams() {
		return parser == null ? null : parser.getHeadParams();
	}
	
	/**
	 * 根据传递进来的结果字串对其进行解析
	 * @param result 需要解析的结果字串
	 * @return 如果解析成功，则返回true，否则返回false
	 */
	public boolean parse(String result) {
		boolean parsed = false;
		
		// Empty input returns false without reaching the parser.
		if ((parser != null) && !StringHelper.isEmpty(result)) {
			parsed = parser.parse(result);
		}
		
		return parsed;
	}
	
	/**
	 * 获取所解析的数据参数列表
	 * @return 返回解析得到的数据参数列表
	 */
	public List getDataParams() {
		return parser == null? null : parser.getDataParams();
	}
	
	/**
	 * 释放资源
	 */
	@Override
	public final void finalize() throws Throwable {
		super.finalize();
		
		// Drops the reference to the wrapped parser, so its results are no longer reachable
		// through this object.
		parser = null;
		if (pendingParams != null) {
			pendingParams.clear();
			pendingParams = null;
		}
		if (pendingData != null) {
			pendingData.clear();
			pendingData = null;
		}
		
	}
}

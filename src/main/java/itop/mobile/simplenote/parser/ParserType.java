package itop.mobile.simplenote.parser;

/**
 * 解析类型定义
 */
public enum ParserType {
	/** 使用DOM方式解析 */
	DOM,
	/** 使用SAX方式解析 */
	SAX
}

package itop.mobile.simplenote.parser;

import java.util.List;

/**
 * 解析结果字符串定义
 */
public interface ResultParser {
	/**
	 * 解析传入的结果字符串。
	 * 如果解析成功，则可调用 getHeadParams 与 getDataParams 方法获取解析结果
	 * @param result：结果字符串
	 * @return 如果解析成功，返回true；否则返回false
	 */
	boolean parse(String result);
	
	/**
	 * 获取解析得到的参数列表
	 * @return 解析得到的参数列表
	 */
	List getHeadParams();
	
	/**
	 * 获取解析得到的数据列表
	 * @return 解析得到的数据列表
	 */
	List getDataParams();
}

/*
 * A ResultParser that does nothing: parse always returns false and both getters return null.
 */
package itop.mobile.simplenote.parser;

import java.util.List;

/**
 * 空解析类定义
 */
public final class EmptyResultParser implements ResultParser {

	@Override
	public List getHeadParams() {
		return null;
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	@Override
	public List getDataParams() {
		return null;
	}
}

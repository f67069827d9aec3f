/*
 * The two selection kinds delivered through SelectionListener.onSelected.
 */
package itop.mobile.simplenote.adapter;

/**
 * 选择类型
 *
 */
public enum SelectionType {
	SELECT_TYPE,
	NO_POSITION_TYPE
}

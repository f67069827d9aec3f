/*
 * Callback that receives a SelectionType; BatchContactAdapter holds one, set through setListener.
 */
package itop.mobile.simplenote.adapter;

/**
 * 选择类型监听
 *
 */
public interface SelectionListener {

	void onSelected(SelectionType selectionType);

}

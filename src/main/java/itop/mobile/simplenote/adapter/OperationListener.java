/*
 * Callback for row actions, given an ItemOperationType and the row position; TextNoteClickListener
 * sends OPER_EDIT through it.
 */
package itop.mobile.simplenote.adapter;

/**
 * 监听条目操作
 * 
 */
public interface OperationListener {

	void onOperation(ItemOperationType type, int position);

}

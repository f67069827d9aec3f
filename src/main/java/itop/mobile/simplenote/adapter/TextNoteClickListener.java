/*
 * Reports a tap on a note row to the adapter's OperationListener as an edit of the captured
 * position; when the adapter has no listener the tap is ignored.
 */
package itop.mobile.simplenote.adapter;

import android.view.View;

/**
 * 当点击item时，通知监听器编辑该条目
 */
/* package */final class TextNoteClickListener implements
		View.OnClickListener {
	
	/**
	 * 持有的笔记索引
	 */
	private final int position;

	/* package */ TextNoteClickListener(TextNoteAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onOperation(ItemOperationType.OPER_EDIT, position);
		}
	}

	private TextNoteAdapter owner = null;

}

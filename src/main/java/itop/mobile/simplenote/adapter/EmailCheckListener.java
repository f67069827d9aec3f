package itop.mobile.simplenote.adapter;

import java.util.ArrayList;

import itop.mobile.simplenote.database.EmailHistoryItem;
import itop.mobile.simplenote.view.BooleanValueListener;

/**
 * 监听item是否被选中
 */
final class EmailCheckListener implements BooleanValueListener {
	
	/**
	 * 持有的EmailHistoryItem对象
	 */
	private final EmailHistoryItem item;

	/* package */EmailCheckListener(EmailHistoryAdapter owner, EmailHistoryItem item) {
		this.owner = owner;
		// One listener per EmailHistoryItem, so a check change always maps back to this item.
		this.item = item;
	}

	@Override
	public final void onValueChanged(boolean value) {
		// The owner's selection list is created on first use, before updateSelection runs.
		if (owner.selectedItems == null) {
			owner.selectedItems = new ArrayList();
		}
		owner.updateSelection(value, item);
	}

	private EmailHistoryAdapter owner = null;

}

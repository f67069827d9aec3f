/*
 * Clicks on a contact row go through here, so the click path is where the maxCount cap is
 * enforced.
 */
package itop.mobile.simplenote.adapter;

import android.view.View;

import itop.mobile.simplenote.telephony.Label;

/**
 * Toggles a contact's selection while enforcing the adapter's maxCount cap.
 */
final class CheckItemClickListener implements View.OnClickListener {
	
	private BatchContactAdapter owner = null;
	private final BatchContactHolder holder;
	private final Label item;
	
	CheckItemClickListener(BatchContactAdapter adapter, BatchContactHolder holder, Label item) {
		this.owner = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The box is about to be checked, so the cap is tested first: with maxCount 3 and three
		// entries already in checkedItems, the click is refused and the listener gets
		// NO_POSITION_TYPE.
		if(!holder.checkBox.isChecked()) {
			if(owner.checkedItems.size() >= owner.maxCount) {
				if(owner.listener != null) owner.listener.onSelected(SelectionType.NO_POSITION_TYPE);
				return;
			}else {
				holder.checkBox.setChecked(true);
				// checkedItems is keyed by item.value, so two labels with the same value share one
				// entry.
				owner.checkedItems.put(item.value, item);
				
				if(owner.listener != null) owner.listener.onSelected(SelectionType.SELECT_TYPE);
			}
		}else {
			// Unchecking has no cap test and reports SELECT_TYPE, just as a successful check does.
			holder.checkBox.setChecked(false);
			owner.checkedItems.remove(item.value);
			
			if(owner.listener != null) owner.listener.onSelected(SelectionType.SELECT_TYPE);
		}
	}

	
	
}

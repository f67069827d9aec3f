package itop.mobile.simplenote.adapter;

import android.widget.CompoundButton;

import itop.mobile.simplenote.telephony.Label;

/**
 * Mirrors the checkbox state into checkedItems, keyed by item.value. This path does not check
 * maxCount.
 */
final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private BatchContactAdapter owner = null;
	private final Label item;
	
	ItemCheckedChangeListener(BatchContactAdapter adapter, Label item) {
		this.owner = adapter;
		this.item = item;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
		  owner.checkedItems.put(item.value, item);
		}else {
		  owner.checkedItems.remove(item.value);
		}
	}
	
	
	
}

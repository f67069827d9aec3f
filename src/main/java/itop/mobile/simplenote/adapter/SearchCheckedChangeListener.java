/*
 * Keeps the search adapter's checkedItems map in step with a row's check box, keyed by the note's
 * rowId. It shows the activity's batch-operation bar when the map has exactly one entry after a
 * check, and hides the bar when the map is empty after an uncheck.
 */
package itop.mobile.simplenote.adapter;

import android.widget.CompoundButton;

import itop.mobile.simplenote.IntelligentSearchActivity;
import itop.mobile.simplenote.database.TextNote;

final class SearchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private IntelligentSearchAdapter owner = null;
	private final TextNote item;
	
	SearchCheckedChangeListener(IntelligentSearchAdapter adapter, TextNote item) {
		this.owner = adapter;
		this.item = item;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			owner.checkedItems.put(item.rowId, item);
			
			// The adapter's context must be an IntelligentSearchActivity, or the cast below throws
			// ClassCastException.
			if(owner.checkedItems != null && owner.checkedItems.size() == 1) {
				((IntelligentSearchActivity)owner.context).setBatchOperVisible(true);
			}
		}else {
			owner.checkedItems.remove(item.rowId);
			
			if(owner.checkedItems == null || owner.checkedItems.size() == 0) {
				((IntelligentSearchActivity)owner.context).setBatchOperVisible(false);
			}
		}
	}
	
	
	
}

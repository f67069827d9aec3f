/*
 * Lets a click anywhere on a search result row toggle its check box and add the note to, or drop
 * it from, the adapter's checkedItems, keyed by rowId.
 */
package itop.mobile.simplenote.adapter;

import android.view.View;

import itop.mobile.simplenote.database.TextNote;

final class SearchItemClickListener implements View.OnClickListener {
	
	private IntelligentSearchAdapter owner = null;
	private final IntelligentItemHolder holder;
	private final TextNote item;
	
	SearchItemClickListener(IntelligentSearchAdapter adapter, IntelligentItemHolder holder, TextNote item) {
		this.owner = adapter;
		this.holder = holder;
		this.item = item;
	}
  
	@Override
	public void onClick(View v) {
		if(!holder.checkBox.isChecked()) {
			// If a change listener is attached to the box, setChecked fires it too, and it writes
			// the same map entry.
			holder.checkBox.setChecked(true);
			owner.checkedItems.put(item.rowId, item);
			if(owner.activity != null) {}
		}else {
			holder.checkBox.setChecked(false);
			owner.checkedItems.remove(item.rowId);
		}
	}

	
	
}

/*
 * Toggles a row's checkbox when the row is clicked and mirrors the new state into the host
 * adapter's checkedItems map, keyed by the item's type value.
 */
package itop.mobile.simplenote.adapter;

import android.view.View;

import itop.mobile.simplenote.database.InputType;

final class ItemClickListener implements android.view.View.OnClickListener
{
	private final IntelligentSetHolder row;
	private final InputType info;
	private IntelligentSetAdapter host;
	
	ItemClickListener(IntelligentSetAdapter host, IntelligentSetHolder row, InputType info)
	{
		this.host = host;
		this.row = row;
		this.info = info;
	}

	public final void onClick(View v)
	{
		// The map is keyed by type, so two items sharing a type share one entry, and unchecking
		// either removes it.
		if (!row.checkBox.isChecked())
		{
			row.checkBox.setChecked(true);
			host.checkedItems.put(
					this.info.type, this.info);
		}
		else
		{
			row.checkBox.setChecked(false);
			host.checkedItems.remove(
					this.info.type);
		}
	}
}

/*
 * Keeps the host adapter's checkedItems map in step with a checkbox: checking adds the item under
 * its type key, and unchecking removes that key.
 */
package itop.mobile.simplenote.adapter;

import android.widget.CompoundButton;

import itop.mobile.simplenote.database.InputType;

final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener
{
	private final InputType info;
	private IntelligentSetAdapter host;
	
	SelectionChangeListener(IntelligentSetAdapter host, InputType info)
	{
		this.host = host;
		this.info = info;
	}

	/**
	 * Runs for setChecked calls made in code as well as for taps, whenever the state actually
	 * changes.
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			host.checkedItems.put(
					this.info.type, this.info);
		}
		else
		{
			host.checkedItems.remove(
					this.info.type);
		}
	}
}

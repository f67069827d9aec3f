/*
 * Routes a tap on a quick-send row by the activity's editMode flag: outside edit mode the entry at
 * that position is sent, and in edit mode it is deleted.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class QuickSendItemClickListener implements AdapterView.OnItemClickListener {
	
	private QuickSendSmsActivity activity = null;
	
	QuickSendItemClickListener(QuickSendSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(!activity.editMode) QuickSendSmsActivity.sendToItem(activity, position);
		else QuickSendSmsActivity.deleteItem(activity, position);
	}
}

/*
 * List click handler that stores the tapped position in selectedIndex before showing dialog 1, so
 * the dialog's code can read which item was chosen.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class DataSecurityItemClickListener implements AdapterView.OnItemClickListener {
	
	private DataSecurityActivity activity;
	
	DataSecurityItemClickListener(DataSecurityActivity act) {
		this.activity = act;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.showDialog(1);
	}

}

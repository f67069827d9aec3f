/*
 * List click handler that passes the tapped row position to the activity's selectOverturnApp; the
 * view and row id are ignored.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class OverTurnOnItemClickListener implements AdapterView.OnItemClickListener {
	
	private OverTurnOnAppActivity activity;
	
	OverTurnOnItemClickListener(OverTurnOnAppActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectOverturnApp(position);
	}

}

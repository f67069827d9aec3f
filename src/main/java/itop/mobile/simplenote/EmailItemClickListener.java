/*
 * Quick-user list click handler that routes a tap by the activity's quickUsersEditMode flag.
 * Outside edit mode it calls onQuickUserClick; in edit mode it calls onQuickUserLongClick with the
 * same position.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class EmailItemClickListener implements AdapterView.OnItemClickListener {
	
	private EmailActivity activity;
	
	EmailItemClickListener(EmailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!activity.quickUsersEditMode) {
			EmailActivity.onQuickUserClick(activity, position);
		} else {
			EmailActivity.onQuickUserLongClick(activity, position);
		}
	}

}

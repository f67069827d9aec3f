/*
 * Switches the quick-send list between send and delete mode on each click. The activity's editMode
 * flag is taken from the adapter's toggle result so the two stay in step, the manage button label
 * follows the flag, and the rows are then reloaded.
 */
package itop.mobile.simplenote;

import android.view.View;

final class QuickSendEditToggleListener implements View.OnClickListener {

	private QuickSendSmsActivity activity = null;
	
	QuickSendEditToggleListener(QuickSendSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = activity.adapter.toggleDeleteMode();
		if (activity.editMode)
			activity.manageButton.setText(activity
					.getString(R.string.sms_quick_finish_str));
		else
			activity.manageButton.setText(activity
					.getString(R.string.sms_quick_manage_edit_str));
		activity.reloadItems();		
	}
}

/*
 * Confirm handler that starts one worker thread for the chosen operation (import, remove or
 * update) over the selected items. Only update checks the network first, and it shows the
 * unavailable notice instead of starting when there is none.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

import itop.mobile.simplenote.net.NetWorkMonitor;

import java.util.List;

final class IntelligentSetConfirmListener implements DialogInterface.OnClickListener {
	
	private IntelligentSetActivity activity;
	private final OperationType operType;
	private final List selectedItems;
	
	IntelligentSetConfirmListener(IntelligentSetActivity act, OperationType operType, List selectedItems) {
		this.activity = act;
		this.operType = operType;
		this.selectedItems = selectedItems;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An operation type outside these three starts nothing.
		if (operType == OperationType.OPER_TYPE_IMPORT) {
			new IntelligentSetImportThread(activity, selectedItems).start();
		} else if (operType == OperationType.OPER_TYPE_REMOVE) {
			new IntelligentSetRemoveThread(activity, selectedItems).start();
		} else if (operType == OperationType.OPER_TYPE_UPDATE) {
			// The application context, not the activity, is used for both the network check and
			// the notice.
			if (!NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
				NetWorkMonitor.showNetworkUnavailable(activity.getApplicationContext());
			} else {
				new IntelligentSetUpdateThread(activity, selectedItems).start();
			}
		}
	}

}

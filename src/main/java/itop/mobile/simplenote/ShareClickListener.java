/*
 * Shows a list dialog of the entries in array_open_platform; the tapped row is handled by
 * TextNoteDetailDialogListener, which gets the detail activity.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	private TextNoteDetailActivity activity;
	
	ShareClickListener(final TextNoteDetailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		final AlertDialog.Builder moreOptionsDialog = new AlertDialog.Builder(activity).setTitle(
				activity.getString(R.string.share_to_open_platform))
				.setItems(activity.getResources().getStringArray(R.array.array_open_platform),
						new TextNoteDetailDialogListener(activity));
		moreOptionsDialog.show();
	}
	
}

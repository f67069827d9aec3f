/*
 * Starts SimpleNoteActivityGroup with the detail-page income flag and the current note as an
 * extra, then finishes the detail activity so only the group remains open.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class EditNoteClickListener implements View.OnClickListener {

	private TextNoteDetailActivity activity;
	
	EditNoteClickListener(final TextNoteDetailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent fingerIntent = new Intent(activity, SimpleNoteActivityGroup.class);
		fingerIntent.putExtra("finger_paint_income_flag", "page_income_note_detail");
		fingerIntent.putExtra("text_note_model_data", activity.currentNote);
		activity.startActivity(fingerIntent);
		activity.finish();
	}	
	
}

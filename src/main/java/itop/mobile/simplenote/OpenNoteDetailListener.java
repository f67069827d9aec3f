/*
 * Opens the note detail page from the quick-send screen: each click starts SimpleNoteActivityGroup
 * and passes a page-selection flag and the activity's current noteModel as extras.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class OpenNoteDetailListener implements View.OnClickListener {
	
	private QuickSendSmsActivity activity = null;
	
	OpenNoteDetailListener(QuickSendSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SimpleNoteActivityGroup.class);
		intent.putExtra("finger_paint_income_flag", "page_income_note_detail");
		intent.putExtra("text_note_model_data", activity.noteModel);
		activity.startActivity(intent);
	}

}

/*
 * Opens the detail page for the activity's currentNote in SimpleNoteActivityGroup, then closes
 * this screen.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: IntelligentOpenDetailClickListener
 * @Description: 打开纸条详情
 */
final class IntelligentOpenDetailClickListener implements View.OnClickListener {

	private IntelligentDetailActivity activity;

	IntelligentOpenDetailClickListener(IntelligentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity, SimpleNoteActivityGroup.class);
		// The key strings of both extras must match what the receiving activity reads.
		intent.putExtra("finger_paint_income_flag", "page_income_note_detail");
		intent.putExtra("text_note_model_data", this.activity.currentNote);
		this.activity.startActivity(intent);

		// Finishing after the start takes this screen off the back stack, so Back does not return
		// to it.
		this.activity.finish();
	}

}

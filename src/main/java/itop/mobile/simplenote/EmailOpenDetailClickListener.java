/*
 * Opens the current text note's detail page in SimpleNoteActivityGroup, then closes the email
 * screen.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: EmailOpenDetailClickListener
 * @Description: 打开纸条详情
 */
final class EmailOpenDetailClickListener implements View.OnClickListener {

	private EmailActivity activity;

	EmailOpenDetailClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity, SimpleNoteActivityGroup.class);
		// The key strings of both extras must match what the receiving activity reads.
		intent.putExtra("finger_paint_income_flag", "page_income_note_detail");
		intent.putExtra("text_note_model_data", this.activity.textNote);
		this.activity.startActivity(intent);
		// Finishing after the start takes this screen off the back stack, so Back skips it.
		this.activity.finish();
	}

}

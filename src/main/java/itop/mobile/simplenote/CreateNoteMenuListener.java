/*
 * Handles a pick from the group's new-note type dialog: it closes the dialog, maps the type to an
 * insert-mode flag and a title, opens the matching child activity inside SimpleNoteActivityGroup,
 * highlights a top menu item, then resets the title and leaves search mode.
 */
package itop.mobile.simplenote;

import android.content.Intent;

import itop.mobile.simplenote.view.TextNoteType;
import itop.mobile.simplenote.view.TextNoteTypeListener;

final class CreateNoteMenuListener implements TextNoteTypeListener {

	private SimpleNoteActivityGroup snag;
	
	CreateNoteMenuListener(final SimpleNoteActivityGroup aSNag) {
		snag = aSNag;
	}
	
	@Override
	public final void onTypeSelected(final TextNoteType item) {		
		String flag = null;
		String title = null;
		snag.dialog.dismiss();
		// Each branch sets the insert_mode_flag string and the title; all but TEXT_NOTE_WENZI also
		// call postDelayedRefresh, and the default case leaves both null.
		switch (item) {		
			case TEXT_NOTE_WENZI:
				flag = "0";
				title = snag.getString(R.string.new_text_note_title);
				break;
				
			case TEXT_NOTE_PAIZHAO:
				flag = "3";
				title = snag.getString(R.string.new_text_note_title);
				snag.postDelayedRefresh();
				break;
				
			case TEXT_NOTE_LUYIN:
				flag = "4";
				title = snag.getString(R.string.over_turn_note_title);
				snag.postDelayedRefresh();
				break;
				
			case TEXT_NOTE_BIJI:
				flag = "1";
				title = snag.getString(R.string.label_name_write_note);
				snag.postDelayedRefresh();
				break;
				
			case TEXT_NOTE_TUYA:
				flag = "2";
				title = snag.getString(R.string.label_name_scrawl_note);
				snag.postDelayedRefresh();
				break;				
				
			default:
				break;
		}
		
		// TEXT_NOTE_LUYIN opens AudioCreateActivity and ignores the flag; every other type,
		// including one with a null flag and title, opens FingerPaint in new-create mode.
		if (item == TextNoteType.TEXT_NOTE_LUYIN) {
			Intent intent = new Intent(snag, AudioCreateActivity.class);
			intent.putExtra("audio_create_activity_firest_time", true);
			snag.startChildActivity(intent);
			snag.selectMenuItem(R.id.top_menu_record_id);
		} else {
			Intent intent = new Intent(snag, FingerPaint.class);
			intent.putExtra("finger_paint_income_flag", "page_incode_new_create");
			intent.putExtra("insert_mode_flag", flag);
			snag.startChildActivity(intent);
			snag.setTitle(title);
			snag.selectMenuItem(R.id.top_menu_create_id);
		}
		
		// Sets the title for both branches, so the audio branch gets its title here.
		snag.setTitle(title);
		snag.searchEdit.setText("");
		snag.setSearchMode(false);
	}
}

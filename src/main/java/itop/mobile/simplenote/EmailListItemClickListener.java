/*
 * Loads a tapped history row into the EmailActivity and leaves history mode. A row of type "1"
 * carries an image path, while a row of type "0" holds the id of a text note that is read from the
 * database. Each branch clears the other kind's fields, so only one source stays set before
 * toggleHistoryMode runs.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.EmailHistoryItem;
import itop.mobile.simplenote.database.TextNote;

import java.util.List;

/**
 * @ClassName: EmailListItemClickListener
 * @Description: 历史页面列表项点击事件
 */
final class EmailListItemClickListener implements AdapterView.OnItemClickListener {
	
	private EmailActivity activity;
	
	EmailListItemClickListener(EmailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {

		// Guards taps that arrive before the history is loaded or after it is emptied.
		if (this.activity.historyItems == null || this.activity.historyItems.size() <= 0) {
			return;
		}

		EmailHistoryItem info = (EmailHistoryItem) this.activity.historyItems.get(position);
		if (info == null) {
			return;
		}

		String flag = info.type;

		// Types other than "1" and "0" leave the activity unchanged.
		if (flag.equals("1")) {
			this.activity.imagePath = info.picSavePath;
			this.activity.textNote = null;
			this.activity.noteContent = null;
			this.activity.inputMode = true;
			
			EmailActivity.toggleHistoryMode(this.activity);
			
		} else if (flag.equals("0")) {
			Integer contentId = info.contentId;

			// The DAO is fetched lazily and kept on the activity for later taps.
			if (this.activity.textNoteDao == null) {
				this.activity.textNoteDao = NoteApplication.getInstance().getTextNoteDao();
			}

			String[] queryValue = new String[] {contentId.toString()};
			// An id with no matching note returns without leaving history mode.
			List<TextNote> textNotes = this.activity.textNoteDao.queryWithArgs("ID=?", queryValue, null);
			if (textNotes != null && textNotes.size() > 0) {
				this.activity.imagePath = null;
				this.activity.textNote = textNotes.get(0);
				this.activity.noteContent = this.activity.textNote.content;
				this.activity.inputMode = false;
				EmailActivity.toggleHistoryMode(this.activity);
			}
		}
	}
	
}

/*
 * Confirms the deletion of one note. It dismisses the dialog, deletes the note whose row id was
 * captured when the dialog was built, then refreshes the list.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class TextNoteDeleteConfirmListener implements DialogInterface.OnClickListener {

    private TextNoteActivity activity;

    private final Integer noteId;

    TextNoteDeleteConfirmListener(TextNoteActivity activity, Integer noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The refresh must come after the delete so the removed note disappears from the list.
        this.activity.deleteNote(this.noteId);
        this.activity.refreshNotes();
    }

}

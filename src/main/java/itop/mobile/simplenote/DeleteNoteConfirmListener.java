/*
 * Runs when the delete confirmation is accepted: closes the dialog, deletes the note with the
 * stored id, then reloads the note list.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * 删除备忘录的确认事件
 *
 */
final class DeleteNoteConfirmListener implements android.content.DialogInterface.OnClickListener {
    private IntelligentSearchActivity activity;
    private final Integer noteId;
    
    DeleteNoteConfirmListener(IntelligentSearchActivity activity, 
            Integer noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deletion happens before loadNotes so that the reloaded list no longer contains the
        // removed note.
        IntelligentSearchActivity.deleteNote(activity, noteId);
        activity.loadNotes();
    }
    
}

/*
 * Handles per-item operations from the note list adapter. Only OPER_EDIT does anything: it opens
 * the note in the drawing screen inside the parent activity group. Other operation types are
 * ignored.
 */
package itop.mobile.simplenote;

import android.content.Intent;

import itop.mobile.simplenote.adapter.OperationListener;
import itop.mobile.simplenote.adapter.ItemOperationType;
import itop.mobile.simplenote.database.TextNote;

final class TextNoteOperationListener implements OperationListener {

    private TextNoteActivity activity;

    TextNoteOperationListener(TextNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOperation(ItemOperationType operationType, int position) {
        // position indexes shownNotes, the list currently displayed, so it must match the
        // adapter's rows.
        TextNote model = (TextNote) this.activity.shownNotes.get(position);
        switch (operationType) {
            case OPER_EDIT:
            	Intent intent = new Intent(this.activity, FingerPaint.class);
            	intent.putExtra("finger_paint_income_flag", "page_income_note_detail");
            	intent.putExtra("text_note_model_data", model);
                ((SimpleNoteActivityGroup) this.activity.getParent()).startChildActivity(intent);
                break;
        }
    }

}

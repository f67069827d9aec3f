/*
 * Key listener for text-note dialogs. It consumes every back-key event, both down and up, and
 * passes all other keys to the dialog's default handling.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TextNoteBackKeyListener implements DialogInterface.OnKeyListener {
	
    private TextNoteActivity activity;

    TextNoteBackKeyListener(TextNoteActivity activity) {
        this.activity = activity;
    }

    // swallow the back key so the dialog stays open
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}

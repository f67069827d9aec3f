/*
 * Runnable that shows or hides the soft keyboard for the record screen. The constructor sets
 * showKeyboard to false, so run hides the keyboard using the window token of the activity's decor
 * view.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class SoftInputToggler implements Runnable {
    private final boolean showKeyboard;

    private AudioCreateActivity activity;

    SoftInputToggler(AudioCreateActivity activity) {
        this.activity = activity;
        this.showKeyboard = false;
    }

    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show path makes titleInput focusable and focused before toggling, so the keyboard
        // opens for that field.
        if (this.showKeyboard) {
            this.activity.titleInput.setFocusable(true);
            this.activity.titleInput.setFocusableInTouchMode(true);
            this.activity.titleInput.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

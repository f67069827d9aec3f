/*
 * On any touch, this hides the soft keyboard, using the search field's window token to name the
 * window. The flags are 0. It returns false so the touched view still handles the event normally.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    private BatchAddActivity activity;
    HideKeyboardTouchListener(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        
        return false;
    }
}

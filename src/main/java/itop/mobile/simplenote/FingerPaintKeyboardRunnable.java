/*
 * Shows or hides the soft keyboard for the FingerPaint screen, chosen by the flag given at
 * construction. Because it is a Runnable, a caller can post it and have it run later rather than
 * at creation.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示或隐藏键盘
 *
 */
final class FingerPaintKeyboardRunnable implements Runnable {
    private FingerPaint activity;
    private final boolean showKeyboard;
    
    FingerPaintKeyboardRunnable(FingerPaint activity, boolean showKeyboard) {
        this.activity = activity;
        this.showKeyboard = showKeyboard;
    }
    
    @Override
    public void run() {
        // The input method service is looked up from the activity on every run.
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.showKeyboard) {
            // Focus moves to noteEditText only when it is visible; the keyboard toggle runs either
            // way.
            if (activity.noteEditText.getVisibility() == View.VISIBLE) {
            	activity.noteEditText.setFocusable(true);
            	activity.noteEditText.setFocusableInTouchMode(true);
            	activity.noteEditText.requestFocus();
            }
            // toggleSoftInput flips the current keyboard state instead of forcing it open, so a
            // keyboard that is already showing would be hidden.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        else {
            // Hiding uses the decor view's window token, so it applies to this window whichever
            // view currently holds focus.
            inputMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);          
        }        
    }
}

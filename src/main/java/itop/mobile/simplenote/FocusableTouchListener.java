/*
 * Touch listener that makes the touched view focusable in touch mode on each touch. It returns
 * false, so the event still reaches the view's normal handling.
 */
package itop.mobile.simplenote;

import android.view.MotionEvent;
import android.view.View;

final class FocusableTouchListener implements View.OnTouchListener {

    private SimpleNoteActivityGroup activityGroup;
    
    FocusableTouchListener(SimpleNoteActivityGroup subActivity) {
        activityGroup = subActivity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        return false;
    }
}

/*
 * On every touch, this makes the touched view focusable in touch mode. It returns false so the
 * view still receives and handles the touch itself.
 */
package itop.mobile.simplenote;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {
    private BatchAddActivity activity;
    FocusOnTouchListener(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        
        return false;
    }
}

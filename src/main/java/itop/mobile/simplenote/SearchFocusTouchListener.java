/*
 * On any touch, makes the touched view focusable in touch mode and returns false, so the view
 * still handles the touch itself.
 */
package itop.mobile.simplenote;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸到编辑框的关联处理
 *
 */
final class SearchFocusTouchListener implements View.OnTouchListener {
    private IntelligentSearchActivity activity;

    SearchFocusTouchListener(IntelligentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        return false;
    }
}

/*
 * Touch listener for the search page. On every touch event, not only ACTION_DOWN, it asks the
 * input method service to hide the soft keyboard. The activity's searchEdit must already be
 * assigned, since it is read on each event.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索页面触摸隐藏键盘
 *
 */
final class IntelligentSearchHideKeyboardListener implements View.OnTouchListener {
    private IntelligentSearchActivity activity;
    
    IntelligentSearchHideKeyboardListener(IntelligentSearchActivity activity) {
        this.activity = activity;
    } 

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The service is looked up on each touch rather than cached.
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);    
        // The search box's window token is used, so the keyboard is hidden for that window
        // wherever the touch landed.
        inputMgr.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        // Returning false lets the touched view still handle the event.
        return false;
    }
}

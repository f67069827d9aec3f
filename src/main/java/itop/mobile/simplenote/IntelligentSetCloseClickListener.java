/*
 * Closes the IntelligentSet screen when the attached view is tapped, calling finish and doing
 * nothing else.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * 关闭当前页面的点击事件
 * 
 */
final class IntelligentSetCloseClickListener implements View.OnClickListener {
    private IntelligentSetActivity activity;
    
    IntelligentSetCloseClickListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

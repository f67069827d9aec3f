package itop.mobile.simplenote;

import android.view.View;

/**
 * 关闭当前页面的点击事件
 * 
 */
final class MineInfoCloseClickListener implements View.OnClickListener {
    private MineInfoActivity activity;
    
    MineInfoCloseClickListener(MineInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // saveIfModified runs before finish, while the activity is still alive.
        activity.saveIfModified();
        activity.finish();
    }
}

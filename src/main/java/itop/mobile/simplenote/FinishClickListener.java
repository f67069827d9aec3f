/*
 * Closes SettingOverTurnActivity when the view is clicked.
 */
package itop.mobile.simplenote;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private SettingOverTurnActivity activity;
    FinishClickListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}

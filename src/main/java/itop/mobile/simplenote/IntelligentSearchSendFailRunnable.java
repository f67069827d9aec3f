/*
 * Shows a long toast with the send-failure message on the search screen; as a Runnable it can be
 * posted and run later.
 */
package itop.mobile.simplenote;

import android.widget.Toast;

/**
 * 发送事件失败后的提示运行
 *
 */
final class IntelligentSearchSendFailRunnable implements Runnable {
    private IntelligentSearchActivity activity;
    
    IntelligentSearchSendFailRunnable(IntelligentSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.send_fail_str),
                Toast.LENGTH_LONG).show();
    }
}

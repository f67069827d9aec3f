/*
 * Shows a long toast with the send-failure message on the FingerPaint screen; as a Runnable it can
 * be posted and run later.
 */
package itop.mobile.simplenote;

import android.widget.Toast;

/**
 * 指尖涂鸦分享失败后的后续跟踪
 *
 */
final class FingerPaintSendFailRunnable implements Runnable {
    private FingerPaint activity;
    
    FingerPaintSendFailRunnable(FingerPaint activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.send_fail_str),
                Toast.LENGTH_LONG).show();
    }
    
}

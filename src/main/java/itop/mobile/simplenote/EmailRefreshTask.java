/*
 * Timer task that posts an empty message with what 5 to the activity's sendHandler, so the
 * handling runs on that handler's thread and not on the timer thread.
 */
package itop.mobile.simplenote;

import java.util.TimerTask;

final class EmailRefreshTask extends TimerTask {
    private EmailActivity activity;

    EmailRefreshTask(EmailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.sendHandler.sendEmptyMessage(5);
    }
}

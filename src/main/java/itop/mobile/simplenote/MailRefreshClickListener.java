/*
 * Handles the mail screen's refresh button. It asks NetWorkMonitor about connectivity at click
 * time, so a reload of the mail list is tried only after that check passes.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.net.NetWorkMonitor;

final class MailRefreshClickListener implements View.OnClickListener {
    private SimpleMailActivity activity;

    MailRefreshClickListener(SimpleMailActivity activity) {
        this.activity = activity;
    }

    /**
     * The mail list loads only when a network is available; otherwise the network dialog is shown.
     */
    public final void onClick(View v) {
        if (NetWorkMonitor.isNetworkAvailable(this.activity)) {
            this.activity.loadList();
        } else {
            NetWorkMonitor.showNetworkUnavailable(this.activity);
        }
    }
}

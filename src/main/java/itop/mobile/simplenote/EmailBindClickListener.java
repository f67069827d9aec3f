/*
 * Button handler that passes its EmailBindActivity to the static EmailBindActivity.submitEmail on
 * each click; the clicked view is ignored.
 */
package itop.mobile.simplenote;

import android.view.View;

final class EmailBindClickListener implements View.OnClickListener {

    private EmailBindActivity activity;

    EmailBindClickListener(EmailBindActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
    	EmailBindActivity.submitEmail(this.activity);
    }
}

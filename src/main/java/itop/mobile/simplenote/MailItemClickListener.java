/*
 * List item handler for the mail screen that stores the tapped mail as the activity's selectedMail
 * and then opens the detail view.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.MailInfo;

final class MailItemClickListener implements AdapterView.OnItemClickListener {
    private SimpleMailActivity activity;

    MailItemClickListener(SimpleMailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mailList directly, so mailList must match the adapter's row order, and
        // each element must be a MailInfo for the cast.
        this.activity.selectedMail = (MailInfo) this.activity.mailList.get(position);
        this.activity.openMailDetail();
    }
}

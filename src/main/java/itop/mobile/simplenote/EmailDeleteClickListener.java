/*
 * Delete-button handler for the email screen. In history mode it removes the entries checked in
 * the send-history adapter from the email history store and then reloads the list. Outside history
 * mode a click does nothing.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.Toast;

import itop.mobile.simplenote.database.EmailHistoryItem;

import java.util.List;

final class EmailDeleteClickListener implements View.OnClickListener {
    private EmailActivity activity;

    EmailDeleteClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.historyMode) {
            List<EmailHistoryItem> ids = this.activity.sendHistoryAdapter.getSelectedItems();
            // A null or empty selection shows a toast and deletes nothing.
            if (ids == null || ids.size() <= 0) {
                Toast.makeText(this.activity, this.activity.getString(R.string.email_del_sel_str), Toast.LENGTH_SHORT).show();
                return;
            }
            NoteApplication.getInstance().getEmailHistoryDao().deleteAll(ids);
            this.activity.loadSendHistory();
        }
    }
}

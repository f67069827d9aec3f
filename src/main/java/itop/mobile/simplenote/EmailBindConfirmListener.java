/*
 * Handles OK on the PC-email dialog. It checks the entered address, saves it in the usage stats,
 * and writes it into the quick-send contact kept at sort order 7, updating that contact if it
 * exists and inserting it otherwise. It then syncs the quick-send list to XML, records the bound
 * account, and sends the current note to the address. An empty or malformed address only shows a
 * toast and changes nothing.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.QuickSendUserDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.UserPcEmailView;

import java.util.ArrayList;
import java.util.List;

final class EmailBindConfirmListener implements DialogInterface.OnClickListener {

    private TextNoteActivity activity;
    
    private final UserPcEmailView emailView;

    EmailBindConfirmListener(TextNoteActivity activity, UserPcEmailView emailView) {
        this.activity = activity;
        this.emailView = emailView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String address = this.emailView.getEmail();
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one gets
        // the empty-address toast.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
        } else if (TextHelper.isEmail(address)) {
            UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
            usageStats.emailAddress = address;
            NoteApplication.getInstance().setUsageStats(usageStats);
            String emailAddress = usageStats.emailAddress;
            QuickSendUserDao quickSendUserDao = new QuickSendUserDao(this.activity);
            // the quick-send user in slot 7 holds the user's own PC address
            List<QuickSendUser> users = quickSendUserDao.queryUsers("QUICK_SEND_USER_ORDER = 7");
            boolean orderFound = false;
            // Every returned user with order 7 is overwritten with the default name and the new
            // address; orderFound records whether any such user was found.
            for (int i = 0; i < users.size(); i++) {
                QuickSendUser quickSendUser = users.get(i);
                if (quickSendUser != null && quickSendUser.sortOrder != null && quickSendUser.sortOrder.intValue() == 7) {
                    quickSendUser.name = this.activity.getString(R.string.email_def_six_name);
                    quickSendUser.email = emailAddress;
                    orderFound = true;
                }
            }
            if (users != null && !users.isEmpty()) {
                quickSendUserDao.updateUsers(users);
            }
            List<QuickSendUser> userList = new ArrayList<QuickSendUser>();
            // Example: if no stored user has order 7, one new user with order 7 is inserted; if
            // one existed, it was updated above and nothing is inserted.
            if (!orderFound) {
                QuickSendUser quickSendUser2 = new QuickSendUser();
                quickSendUser2.name = this.activity.getString(R.string.email_def_six_name);
                quickSendUser2.email = emailAddress;
                quickSendUser2.sortOrder = 7;
                userList.add(quickSendUser2);
            }
            if (!userList.isEmpty()) {
                quickSendUserDao.insertUsers(userList);
            }
            // The XML sync runs after both the update and the insert, so it reflects the final
            // rows.
            NoteXmlSync.saveQuickUsers();
            TextNoteActivity.saveBoundAccount(usageStats.emailAddress);
            this.activity.sendEmail(usageStats.emailAddress);
        } else {
            // A non-empty string that TextHelper.isEmail rejects gets a separate invalid-address
            // toast.
            Toast.makeText(this.activity, this.activity.getString(R.string.feedback_email_invalide_str), Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Confirm handler for the backup email dialog. It validates the typed address and stores it in the
 * application's usage stats. It then makes sure the quick-send list holds that address as the
 * entry with sort order 7, saves the list and the default address, and starts the backup email.
 * Empty or malformed input only shows a toast and sends nothing.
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

final class EmailConfirmClickListener implements DialogInterface.OnClickListener {
	
	private DataSecurityActivity activity;
	private final UserPcEmailView emailView;
	private final String address;
	
	EmailConfirmClickListener(DataSecurityActivity act, UserPcEmailView emailView, String address) {
		this.activity = act;
		this.emailView = emailView;
		this.address = address;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String email = emailView.getEmail();
		// Emptiness is checked first, so the format check in TextHelper.isEmail never sees an
		// empty string.
		if(TextUtils.isEmpty(email)){
			Toast.makeText(activity, activity.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
		}else{
			if(!TextHelper.isEmail(email)){
				Toast.makeText(activity, activity.getString(R.string.feedback_email_invalide_str), Toast.LENGTH_SHORT).show();
			}else{
				UsageStats usageStats = NoteApplication.getInstance().getUsageStats();
				usageStats.emailAddress = email;
				NoteApplication.getInstance().setUsageStats(usageStats);
				String userEmail = usageStats.emailAddress;
				// Update the quick-send entry with order 7, or add it if missing
				QuickSendUserDao dao = new QuickSendUserDao(activity);
				List users = dao.queryUsers("QUICK_SEND_USER_ORDER = 7");
				boolean found = false;
				for (int m = 0; m < users.size(); m++) {
					QuickSendUser user = (QuickSendUser) users.get(m);
					// Every returned row with order 7 is rewritten, so duplicate rows all end up
					// with the same name and address.
					if (user != null && user.sortOrder != null && user.sortOrder.intValue() == 7) {
						user.name = activity.getString(R.string.email_def_six_name);
						user.email = userEmail;
						found = true;
					}
				}
				// All queried rows are written back, whether or not they were changed.
				if (users != null && !users.isEmpty()) {
					dao.updateUsers(users);
				}
				List newUsers = new ArrayList();
				if (!found) {
					QuickSendUser user = new QuickSendUser();
					user.name = activity.getString(R.string.email_def_six_name);
					user.email = userEmail;
					user.sortOrder = 7;
					newUsers.add(user);
				}
				if (!newUsers.isEmpty()) {
					dao.insertUsers(newUsers);
				}
				NoteXmlSync.saveQuickUsers();
				DataSecurityActivity.saveDefaultEmail(usageStats.emailAddress);
				// The address given at construction is passed alongside the user's email, and the
				// actual sending is left to sendBackupEmail.
				DataSecurityActivity.sendBackupEmail(activity, usageStats.emailAddress, address);
			}
		}
	}

}

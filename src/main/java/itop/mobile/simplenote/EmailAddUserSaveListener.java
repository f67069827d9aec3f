/*
 * Click handler that saves the entered quick-send user through EmailAddUserActivity.saveQuickUser.
 */
package itop.mobile.simplenote;

import android.view.View;

final class EmailAddUserSaveListener implements View.OnClickListener {
	
	private EmailAddUserActivity activity;
	
	EmailAddUserSaveListener(EmailAddUserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		EmailAddUserActivity.saveQuickUser(activity);
	}

}

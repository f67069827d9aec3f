/*
 * Click handler that closes the add-user screen by calling finish on it.
 */
package itop.mobile.simplenote;

import android.view.View;

final class EmailAddUserCloseListener implements View.OnClickListener {
	
	private EmailAddUserActivity activity;
	
	EmailAddUserCloseListener(EmailAddUserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

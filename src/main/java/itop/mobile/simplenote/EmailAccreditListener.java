/*
 * Click handler that submits the authorization by passing its activity to
 * EmailAccreditActivity.submitAccredit.
 */
package itop.mobile.simplenote;

import android.view.View;

final class EmailAccreditListener implements View.OnClickListener {
	
	private EmailAccreditActivity activity;
	
	EmailAccreditListener(EmailAccreditActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		EmailAccreditActivity.submitAccredit(activity);
	}

}

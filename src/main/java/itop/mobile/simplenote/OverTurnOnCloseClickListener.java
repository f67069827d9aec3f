/*
 * Click handler that closes the app-selection screen by calling finish on it.
 */
package itop.mobile.simplenote;

import android.view.View;

final class OverTurnOnCloseClickListener implements View.OnClickListener {
	
	private OverTurnOnAppActivity activity;
	
	OverTurnOnCloseClickListener(OverTurnOnAppActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

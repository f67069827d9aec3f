/*
 * Click listener that closes the recommend screen by finishing its SmRecommendActivity.
 */
package itop.mobile.simplenote;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener {

	private SmRecommendActivity activity;
	
	RecommendCloseListener(final SmRecommendActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}

/*
 * Bound to one SmRecommendActivity at construction; each click calls sendRecommend once and passes
 * nothing from the clicked view.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * Hands sharing to SmRecommendActivity.sendRecommend for this activity.
 */
final class RecommendActionListener implements View.OnClickListener {

	private SmRecommendActivity activity;
	
	RecommendActionListener(final SmRecommendActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.sendRecommend();
	}
	
}

/*
 * Click listener that hands submission to QuestionFeedBackActivity.sendFeedback, adding no checks
 * of its own.
 */
package itop.mobile.simplenote;

import android.view.View;

final class FeedBackSubmitListener implements View.OnClickListener {

	private QuestionFeedBackActivity activity;
	
	FeedBackSubmitListener(final QuestionFeedBackActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {		
		activity.sendFeedback();
	}	
	
}

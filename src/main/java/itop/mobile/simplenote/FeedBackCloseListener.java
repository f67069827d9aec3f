/*
 * Click listener that closes the feedback screen by finishing the QuestionFeedBackActivity passed
 * in.
 */
package itop.mobile.simplenote;

import android.view.View;

final class FeedBackCloseListener implements View.OnClickListener {

	private QuestionFeedBackActivity activity;
	
	FeedBackCloseListener(final QuestionFeedBackActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}

/*
 * Opens the SMS composer with the note's content, creating the activity's SmsSender on the first
 * click and reusing it on later clicks.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.telephony.SmsSender;

final class SendSmsClickListener implements View.OnClickListener {

	private QuickSendSmsActivity activity;
	
	SendSmsClickListener(final QuickSendSmsActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		if (activity.smsSender == null) {
			activity.smsSender = new SmsSender(activity);
		}
		activity.smsSender.openSmsComposer(activity.noteModel.content);
	}
}

/*
 * Dialog button handler that dismisses the dialog, stops recording and playback, saves the
 * recording and shows the history list, and can also finish the activity.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class ClearRecordClickListener implements DialogInterface.OnClickListener {
    /**
     * Set by the caller; when true, onClick finishes the activity after the history is shown,
     * otherwise the screen stays open.
     */
    private final boolean            finishAfter;
    
    private AudioCreateActivity activity;

    ClearRecordClickListener(AudioCreateActivity activity, boolean finishAfter) {
    	this.activity = activity;
        this.finishAfter = finishAfter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stopRecordingAndPlayback();
        activity.saveRecording();
        activity.showHistory();
        if (this.finishAfter) {
        	activity.finish();
        }
    }
}

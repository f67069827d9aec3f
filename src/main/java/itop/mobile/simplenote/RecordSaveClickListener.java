/*
 * Save-button handler. With an unsaved recording it stops recording and playback, saves, clears
 * the unsaved flag and shows the history; otherwise it only shows a toast.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.Toast;

final class RecordSaveClickListener implements View.OnClickListener {
	
    private AudioCreateActivity activity;
    
    RecordSaveClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.hasUnsavedRecording) {
        	activity.stopRecordingAndPlayback();
        	activity.saveRecording();
            activity.hasUnsavedRecording = false;
            activity.showHistory();
            return;
        }
        // Reached when nothing is unsaved, for example after a history entry has been played.
        Toast.makeText(activity, activity.getString(R.string.record_saved_tip), Toast.LENGTH_SHORT).show();
    }
}

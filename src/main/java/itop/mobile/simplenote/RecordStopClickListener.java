/*
 * Stop-button handler. With an unsaved recording it asks the activity to prompt for saving,
 * passing false, and in every case it then shows the history list.
 */
package itop.mobile.simplenote;

import android.view.View;

final class RecordStopClickListener implements View.OnClickListener {
    
    private AudioCreateActivity activity;

    RecordStopClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.hasUnsavedRecording) {
            this.activity.promptSave(false);
        }
        this.activity.showHistory();
    }
}

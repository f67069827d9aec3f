/*
 * Pause button for audio recording. It captures the chronometer's text, stops recording and
 * playback, and puts the same text back on a visible chronometer so the reached time stays on
 * screen while paused. It then flags the activity as paused and swaps the pause button for the
 * start button.
 */
package itop.mobile.simplenote;

import android.view.View;

final class RecordPauseClickListener implements View.OnClickListener {
    private AudioCreateActivity activity;
    
    RecordPauseClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Pausing stores the chronometer text in pausedTime, which RecordStartClickListener parses when
     * recording resumes.
     */
    public final void onClick(View v) {
        // Holds the chronometer text captured before stopping.
        String path = null;
        try {
            // If there is no chronometer, path stays null and the next calls throw into the catch
            // block, so pausedTime is not updated.
            if (activity.durationChronometer != null) {
                path = activity.durationChronometer.getText().toString();
            }
            // The text is read before this call and written back after it, so whatever stopping
            // does to the chronometer, it ends up showing the time reached.
            activity.stopRecordingAndPlayback();
            activity.durationChronometer.setVisibility(View.VISIBLE);
            activity.durationChronometer.setText(path);
            activity.paused = true;
            activity.pausedTime = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The segments are marked for merging and the start button replaces the pause button, even
        // after a caught failure.
        AudioCreateActivity.requestMerge(activity);
        activity.pauseRecordButton.setVisibility(View.INVISIBLE);
        activity.startRecordButton.setVisibility(View.VISIBLE);
    }
}

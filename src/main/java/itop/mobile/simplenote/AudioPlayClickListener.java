/*
 * Click handler for the play button. It shows the stop button and a "playing" prompt, then asks
 * the activity to start playing the current recording. The prompt text comes from a string
 * resource.
 */
package itop.mobile.simplenote;

import android.view.View;

final class AudioPlayClickListener implements View.OnClickListener {

    private AudioCreateActivity activity;

    AudioPlayClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.stopPlayButton.setVisibility(View.VISIBLE);
        this.activity.playPrompt.setVisibility(View.VISIBLE);
        this.activity.playPrompt.setText(this.activity.getString(R.string.record_playing));
        AudioCreateActivity.playRecording(this.activity);
    }

}

/*
 * Main-thread handler that the audio screen drives with three message codes. Code 0 redraws the
 * recording waveform from an amplitude in the message data. Code 1 refreshes the playback position
 * and reschedules itself every 100 ms while a player exists. Code 2 reloads the history list.
 */
package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

final class AudioProgressHandler extends Handler {

    private AudioCreateActivity activity;

    AudioProgressHandler(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int seconds;
        int minutes;
        int hours;
        switch (msg.what) {
            case 0:
                // The amplitude is multiplied by 10, cast to int, and divided by maxAmplitude.
                // Example: a currentValue of 500 with a maxAmplitude of 1000 gives 5000 / 1000 =
                // 5.
                AudioCreateActivity.showWaveform(this.activity, ((int) (msg.getData().getLong("currentValue") * 10L)) / this.activity.maxAmplitude);
                break;
            case 1:
                try {
                    if (this.activity.player != null) {
                        int position = this.activity.player.getCurrentPosition();
                        // The seek bar only moves while the position is below the duration, but
                        // the time label is refreshed either way.
                        if (position < this.activity.player.getDuration()) {
                            this.activity.playSeekBar.setProgress(position);
                        }
                        int totalSeconds = position / 1000;
                        int totalMinutes = totalSeconds / 60;
                        int totalHours = totalMinutes / 60;
                        seconds = totalSeconds % 60;
                        minutes = totalMinutes % 60;
                        hours = totalHours;
                        this.activity.playDurationView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                        // The loop continues only while the player is non-null; the completion
                        // listener also removes pending 1 messages to stop it.
                        sendEmptyMessageDelayed(1, 100);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 2:
                AudioCreateActivity.reloadHistory(this.activity);
                break;
        }
        super.handleMessage(msg);
    }

}

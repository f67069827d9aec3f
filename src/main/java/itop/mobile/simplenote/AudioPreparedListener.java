/*
 * Once the player is prepared, it sizes the seek bar to the clip's length in milliseconds, shows
 * that length as hh:mm:ss, and starts the progress handler's refresh loop with message 1.
 */
package itop.mobile.simplenote;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    private AudioCreateActivity activity;

    AudioPreparedListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (this.activity.player != null) {
                int duration = this.activity.player.getDuration();
                this.activity.playSeekBar.setMax(duration);
                // Example: a duration of 3725000 ms gives 3725 s, 62 min and 1 h, so the label
                // reads 01:02:05.
                int totalSeconds = duration / 1000;
                int totalMinutes = totalSeconds / 60;
                int totalHours = totalMinutes / 60;
                int seconds = totalSeconds % 60;
                this.activity.playDurationView.setText(String.format("%02d:%02d:%02d", totalHours, totalMinutes % 60, seconds));
                this.activity.progressHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

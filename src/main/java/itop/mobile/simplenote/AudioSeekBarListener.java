/*
 * Lets the user scrub through playback. When a history recording is selected and the change comes
 * from a drag, it seeks the player, stores the resulting position in the activity, updates the
 * hh:mm:ss label, and sends the progress handler a refresh message.
 */
package itop.mobile.simplenote;

import android.widget.SeekBar;

final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
    private AudioCreateActivity activity;

    AudioSeekBarListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no recording selected (-1) there is nothing to seek, so every change is ignored.
        if (this.activity.selectedPosition == -1) {
            return;
        }
        // The progress handler's own setProgress calls arrive with fromUser false and are skipped,
        // which keeps them from seeking the player back into itself.
        if (fromUser) {
            try {
                if (this.activity.player != null) {
                    this.activity.player.seekTo(progress);
                    // The position is read back from the player after seekTo instead of being
                    // copied from progress.
                    this.activity.playPosition = this.activity.player.getCurrentPosition();
                    int totalSeconds = this.activity.playPosition / 1000;
                    int totalMinutes = totalSeconds / 60;
                    int totalHours = totalMinutes / 60;
                    this.activity.playDurationView.setText(String.format("%02d:%02d:%02d", totalHours, totalMinutes % 60, totalSeconds % 60));
                    if (this.activity.progressHandler != null) {
                        // Message 1 makes the handler refresh the position at once.
                        this.activity.progressHandler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}

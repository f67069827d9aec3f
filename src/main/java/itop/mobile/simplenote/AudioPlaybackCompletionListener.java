/*
 * Runs when a recording finishes playing. It releases the activity's player, resets the seek bar,
 * the prompt and the progress ticks, and restores the play icon on the selected history row. It
 * then builds and prepares a new player for the same file so the recording can be replayed. It
 * writes directly into fields shared with the activity, the other listeners and the progress
 * handler, so the player field is null between the release and the re-creation. Every failure is
 * only logged.
 */
package itop.mobile.simplenote;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

final class AudioPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private AudioCreateActivity activity;

    AudioPlaybackCompletionListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            // The player may already be null, for example when this runs from the error dialog's
            // button; then only the list reset and re-preparation steps run.
            if (this.activity.player != null) {
                this.activity.player.stop();
                this.activity.player.release();
                this.activity.player = null;
                this.activity.playSeekBar.setProgress(0);
                this.activity.stopPlayButton.setVisibility(View.VISIBLE);
                this.activity.playPrompt.setVisibility(View.VISIBLE);
                this.activity.playPrompt.setText(this.activity.getString(R.string.record_play_over));
                // Cancels pending message-1 ticks so the 100 ms position-refresh loop stops.
                this.activity.progressHandler.removeMessages(1);
                this.activity.playPosition = 0;
            }
            // A value of -1 means no history row is selected; then the list is not touched and
            // nothing is re-prepared.
            if (this.activity.selectedPosition != -1) {
                if (!this.activity.cachedList.isEmpty()) {
                    // Only the selected row's button stays visible, reset to the play icon; every
                    // other row's button is hidden.
                    for (int i = 0; i < this.activity.cachedList.size(); i++) {
                        ImageView playButton = (ImageView) this.activity.cachedList.get(i);
                        if (i == this.activity.selectedPosition) {
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setBackgroundResource(R.drawable.list_play_button);
                        } else {
                            playButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    AudioCreateActivity.clearPlaying(this.activity);
                    if (this.activity.historyAdapter != null) {
                        this.activity.historyAdapter.setPlaying(false);
                        this.activity.historyAdapter.notifyDataSetChanged();
                    }
                }
                // get the selected recording ready to be played again
                if (this.activity.audioFile != null && this.activity.audioFile.exists()) {
                    if (this.activity.player == null) {
                        // A new player is created because the old one was released above;
                        // prepare() is synchronous, so the player is ready for replay when it
                        // returns.
                        this.activity.player = new MediaPlayer();
                    }
                    try {
                        Uri data = Uri.parse(this.activity.audioFile.getPath());
                        this.activity.player.setDataSource(this.activity, data);
                        this.activity.player.prepare();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

}

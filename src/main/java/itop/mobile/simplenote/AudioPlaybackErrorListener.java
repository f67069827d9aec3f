/*
 * Reacts to a playback error with a dialog that cannot be cancelled. Its single button hands
 * control to AudioErrorRetryListener, which finishes playback through the completion listener.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.media.MediaPlayer;

final class AudioPlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final AudioCreateActivity activity;

    AudioPlaybackErrorListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        new AlertDialog.Builder(this.activity).setTitle(R.string.record_play_error_title).setMessage(R.string.record_play_error_text_unknown).setPositiveButton(R.string.record_error_button, new AudioErrorRetryListener(this)).setCancelable(false).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

}

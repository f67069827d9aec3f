/*
 * Handles the only button on the playback-error dialog by running the activity's completion
 * listener on the current player, so an error ends playback the same way a normal finish does.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class AudioErrorRetryListener implements DialogInterface.OnClickListener {

    private AudioPlaybackErrorListener owner;

    AudioErrorRetryListener(AudioPlaybackErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.activity.playCompletionListener != null) {
            this.owner.activity.playCompletionListener.onCompletion(this.owner.activity.player);
        }
    }

}

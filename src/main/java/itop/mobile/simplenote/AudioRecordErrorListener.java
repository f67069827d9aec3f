/*
 * Reacts to a recorder error with a dialog that cannot be cancelled. Its single button is handled
 * by AudioStopClickListener, which receives this listener to reach the activity, so the user must
 * press it to leave the dialog.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.media.MediaRecorder;

final class AudioRecordErrorListener implements MediaRecorder.OnErrorListener {
    final AudioCreateActivity activity;

    AudioRecordErrorListener(AudioCreateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        new AlertDialog.Builder(this.activity).setTitle(R.string.record_error_title).setMessage(R.string.record_error_text_unknown).setPositiveButton(R.string.record_error_button, new AudioStopClickListener(this)).setCancelable(false).show();
    }

}

/*
 * Forwards a tap on the audio screen's title to AudioCreateActivity.showSaveNameDialog for the
 * stored activity, always passing true.
 */
package itop.mobile.simplenote;

import android.view.View;

final class AudioTitleClickListener implements View.OnClickListener {

    private AudioCreateActivity activity;

    AudioTitleClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioCreateActivity.showSaveNameDialog(this.activity, true);
    }

}

package itop.mobile.simplenote;

import android.view.View;

final class AudioRecordClickListener implements View.OnClickListener {

    private AudioCreateActivity activity;

    AudioRecordClickListener(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioCreateActivity.showSaveNameDialog(this.activity, true);
    }

}

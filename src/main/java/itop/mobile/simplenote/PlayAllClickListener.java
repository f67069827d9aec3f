/*
 * Click handler for the play/stop control of the record screen. It stops recording and playback,
 * clears the playing state and shows the stop prompt. If a row is selected and cached row
 * indicators exist, it resets them so that only the selected row shows the play icon. It then
 * tells the history adapter that nothing is playing and redraws the list.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.ImageView;

final class PlayAllClickListener implements View.OnClickListener {

	private AudioCreateActivity activity; 
	
    PlayAllClickListener(AudioCreateActivity activity) {
    	this.activity = activity;
	}

    public final void onClick(View v) {
    	activity.stopRecordingAndPlayback();
    	AudioCreateActivity.clearPlaying(activity);
    	activity.playPrompt.setVisibility(View.VISIBLE);
    	activity.playPrompt.setText(activity.getString(R.string.record_play_stop));
        // selectedPosition -1 means no row is selected; with no selection or no cached indicators,
        // only the prompt changes.
        if (activity.selectedPosition == -1 || activity.cachedList == null || activity.cachedList.isEmpty()) {
            return;
        }
        // cachedList holds the on-screen rows' indicators; only the selected row shows the play
        // icon. The adapter then redraws the rows by list position.
        for (int i = 0; i < activity.cachedList.size(); i++) {
            ImageView view = (ImageView) activity.cachedList.get(i);
            if (i == activity.selectedPosition) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.list_play_button);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        if (activity.historyAdapter != null) {
            activity.historyAdapter.setPlaying(false);
            activity.historyAdapter.notifyDataSetChanged();
        }
    }
}

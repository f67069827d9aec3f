/*
 * Tap handler for the recording history list that pauses or plays the tapped recording. Tapping a
 * different row first resets the playback offset and stops anything running. If something is still
 * playing, the player is paused and its position is kept in playPosition. Otherwise audioFile is
 * pointed at the tapped entry and playback starts. Both paths mark the tapped row's indicator
 * among the visible rows and rebuild cachedList from them, and PlayAllClickListener later reads
 * that list.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import itop.mobile.simplenote.database.AudioHistory;

import java.io.File;
import java.util.ArrayList;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {

   private AudioCreateActivity activity;

   RecordItemClickListener(AudioCreateActivity activity) {
       this.activity = activity;
   }

   public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
       // A different row starts from zero and stops current playback; tapping the already selected
       // row leaves playPosition as it is.
       if (position != activity.selectedPosition) {
           activity.playPosition = 0;
           activity.stopRecordingAndPlayback();
           AudioCreateActivity.clearPlaying(activity);
       }
       AudioHistory selectedHistory = (AudioHistory) activity.historyItems.get(position);
       activity.selectedPosition = position;
       // cachedList is rebuilt on every tap and holds only the rows that are visible now.
       if (activity.cachedList == null) {
           activity.cachedList = new ArrayList<ImageView>();
       } else {
    	   activity.cachedList.clear();
       }
       if (activity.isPlaying) {
    	   activity.stopPlayButton.setVisibility(View.VISIBLE);
    	   activity.playPrompt.setVisibility(View.VISIBLE);
    	   activity.playPrompt.setText(activity.getString(R.string.record_pause));
           AudioCreateActivity.clearPlaying(activity);
           if (activity.player != null) {
               activity.playPosition = activity.player.getCurrentPosition();
               activity.player.pause();
           }
           // Without an adapter the player is still paused, but no row indicator is updated and
           // cachedList stays empty.
           if (activity.historyAdapter != null) {
        	   activity.historyAdapter.setPlaying(false);
        	   activity.historyAdapter.setPlayingFile(selectedHistory.fileName);
               // Each on-screen row's indicator is found by child index i, which is list position
               // first + i. Only the tapped row stays visible, with the play icon.
               for (int i = 0, first = adapterView.getFirstVisiblePosition(); i < adapterView.getChildCount(); i++) {
                   ImageView actionView = (ImageView) adapterView.getChildAt(i).findViewById(R.id.audio_list_indicator);
                   if (first + i == position) {
                       actionView.setVisibility(View.VISIBLE);
                       actionView.setBackgroundResource(R.drawable.list_play_button);
                   } else {
                       actionView.setVisibility(View.INVISIBLE);
                   }
                   activity.cachedList.add(actionView);
               }
               return;
           }
           return;
       }
       activity.stopPlayButton.setVisibility(View.VISIBLE);
       activity.playPrompt.setVisibility(View.VISIBLE);
       activity.playPrompt.setText(activity.getString(R.string.record_playing));
       // Playing an existing entry clears the unsaved flag, so the save and stop buttons no longer
       // treat the recording as new.
       activity.hasUnsavedRecording = false;
       // The path joins storageDir and the entry's settingName; for example, dir and a.amr give
       // dir/a.amr.
       activity.audioFile = new File(activity.storageDir + "/" + selectedHistory.settingName);
       AudioCreateActivity.playRecording(activity);
       if (activity.historyAdapter != null) {
    	   activity.historyAdapter.setPlaying(true);
    	   activity.historyAdapter.setPlayingFile(selectedHistory.fileName);
           for (int i = 0, first = adapterView.getFirstVisiblePosition(); i < adapterView.getChildCount(); i++) {
               ImageView actionView = (ImageView) adapterView.getChildAt(i).findViewById(R.id.audio_list_indicator);
               if (first + i == position) {
                   actionView.setVisibility(View.VISIBLE);
                   // Here the tapped row gets the stop icon because playback is running; the pause
                   // branch shows the play icon instead.
                   actionView.setBackgroundResource(R.drawable.list_stop_button);
               } else {
                   actionView.setVisibility(View.INVISIBLE);
               }
               activity.cachedList.add(actionView);
           }
       }
   }
}

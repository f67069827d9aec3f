/*
 * Long-press handler for the history list that stops recording and playback, selects the pressed
 * entry and opens the record menu for it. Every path returns true, which consumes the long press
 * so it does not also count as a tap.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.AudioHistory;

final class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
	
     private AudioCreateActivity activity;
     
     RecordLongClickListener(AudioCreateActivity activity) {
         this.activity = activity;
     }

     public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
         if (this.activity.historyItems.isEmpty()) {
             return true;
         }
         activity.stopRecordingAndPlayback();
         AudioHistory selectedHistory = (AudioHistory) activity.historyItems.get(position);
         // A null entry leaves the selection unchanged and shows no menu.
         if (selectedHistory == null) {
             return true;
         }
         activity.selectedPosition = position;
         AudioCreateActivity.showRecordMenu(activity, position, selectedHistory);
         return true;
     }
 }

/*
 * Handler for the long-press menu of a recording in the history list, where the chosen item either
 * deletes the recording or opens the name dialog. Deleting removes the store row by fileName, the
 * list entry at historyIndex and the audio file named by settingName, and then reloads the
 * history.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

import itop.mobile.simplenote.database.AudioHistory;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;

final class RecordActionClickListener implements DialogInterface.OnClickListener {

   /**
    * The entry the menu was opened for and its index in historyItems, both fixed when the menu was
    * built.
    */
   private final AudioHistory openHistory;
   private final int          historyIndex;
   
   private AudioCreateActivity activity;

   RecordActionClickListener(AudioCreateActivity activity, AudioHistory openHistory, int historyIndex) {
       this.activity = activity;
	   this.openHistory = openHistory;
       this.historyIndex = historyIndex;
   }

   /**
    * which 0 deletes the record, 1 opens the name dialog to rename it, and any other value does
    * nothing.
    */
   public final void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
       switch (which) {
           case 0:
               // The store is fetched from the application if the activity has not set it yet.
               if (activity.audioStore == null) {
            	   activity.audioStore = NoteApplication.getInstance().getAudioHistoryDao();
               }
               try {
                   activity.audioStore.deleteByFileName(this.openHistory.fileName);
                   activity.historyItems.remove(this.historyIndex);
                   File dir = new File(FileHelper.audioDir);
                   File file = new File(dir + "/" + this.openHistory.settingName);
                   if (file.isFile()) {
                       file.delete();
                   }
                   activity.loadHistory();
                   // When the last recording has been deleted, the recording UI is reset; the
                   // selection is cleared in either case.
                   if (activity.historyItems.isEmpty()) {
                	   activity.resetRecordingUi();
                   }
                   activity.selectedPosition = -1;
                   return;
               } catch (Exception exception) {
                   exception.printStackTrace();
                   return;
               }
           case 1:
        	   AudioCreateActivity.showSaveNameDialog(activity, false);
               return;
           default:
               return;
       }
   }
}

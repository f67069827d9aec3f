/*
 * OK handler for the name dialog, which works in one of two modes set by renameExisting. In one
 * mode the typed name goes into the title field. In the other mode the selected history entry's
 * file is renamed to the typed name plus .amr, and its store row is updated. Both modes strip
 * straight and left single quotes from the input and reopen the dialog when the name clashes.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import itop.mobile.simplenote.database.AudioHistory;
import itop.mobile.simplenote.view.UserPcEmailView;

import java.io.File;
import java.io.IOException;

final class RenameRecordClickListener implements DialogInterface.OnClickListener {

    /**
     * Dialog view whose getEmail text is read as the typed name.
     */
    private final UserPcEmailView  pcEmailView;
    private final boolean          renameExisting;

    private AudioCreateActivity activity;
    
    RenameRecordClickListener(AudioCreateActivity activity, UserPcEmailView pcEmailView, boolean renameExisting) {
        this.activity = activity;
    	this.pcEmailView = pcEmailView;
        this.renameExisting = renameExisting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For example, the input Bob's note becomes Bobs note.
        String inputText = pcEmailView.getEmail().replace("'", "").replace("‘","");
        // In this mode nothing is renamed on disk. A clashing name reopens the name dialog; any
        // other name goes into the title field.
        if (renameExisting) {
            if (AudioCreateActivity.isNameExists(activity, inputText)) {
            	Toast.makeText(activity, activity.getString(R.string.record_file_have_same_name), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                AudioCreateActivity.showSaveNameDialog(activity, true);
            } else {
            	 activity.titleInput.setText(inputText);
            }
            return;
        }
        String sourceName = inputText;
        // An empty name, including one made only of quotes, leaves everything unchanged.
        if (TextUtils.isEmpty(sourceName)) {
            return;
        }
        if (AudioCreateActivity.isNameExists(activity, sourceName)) {
        	Toast.makeText(activity, activity.getString(R.string.record_file_have_same_name), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            AudioCreateActivity.showSaveNameDialog(activity, false);
            return;
        }
        String targetName = sourceName + ".amr";
        // selectedPosition must index historyItems here; a value of -1 would make get throw.
        AudioHistory selectedEntry = (AudioHistory) activity.historyItems.get(activity.selectedPosition);
        String originalFileName = selectedEntry.fileName;
        if (activity.audioStore == null) {
            activity.audioStore = NoteApplication.getInstance().getAudioHistoryDao();
        }
        try {
            // The file on disk is found by settingName under storageDir, not by fileName.
            activity.audioFile = new File(activity.storageDir, selectedEntry.settingName);
            if (activity.audioFile != null && activity.audioFile.isFile()) {
                // The new path swaps settingName for targetName in the absolute path; for example,
                // dir/a.amr renamed to b becomes dir/b.amr.
                String updatedPath = activity.audioFile.getAbsolutePath().replace(selectedEntry.settingName, targetName);
                File renamedFile = new File(updatedPath);
                // If no file exists at the target, an empty one is created first, and renameTo
                // then moves the old file onto that path.
                if (!renamedFile.exists()) {
                    try {
                        renamedFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                activity.audioFile.renameTo(renamedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The entry keeps the old fileName, by which update finds its row, and every other field;
        // only settingName changes. The update runs even when the rename on disk was skipped.
        AudioHistory updatedEntry = new AudioHistory();
        updatedEntry.fileName = originalFileName;
        updatedEntry.settingName = targetName;
        updatedEntry.date = selectedEntry.date;
        updatedEntry.id = selectedEntry.id;
        updatedEntry.size = selectedEntry.size;
        updatedEntry.time = selectedEntry.time;
        updatedEntry.runtime = selectedEntry.runtime;
        activity.audioStore.update(updatedEntry);
        // The selection is cleared and the history reloaded so that the list shows the new
        // settingName.
        activity.selectedPosition = -1;
        AudioCreateActivity.reloadHistory(activity);
    }
}

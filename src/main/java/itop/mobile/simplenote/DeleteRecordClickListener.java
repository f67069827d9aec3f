/*
 * Dialog button handler that discards the activity's current recording. It stops recording and
 * playback, deletes the main audio file and any segment files, and can finish the activity
 * afterwards. Each step reads and acts on the activity's audioFile and segmentFiles fields
 * directly.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DeleteRecordClickListener implements DialogInterface.OnClickListener {

    private final boolean finishAfter;
    
    private AudioCreateActivity activity;
    
    DeleteRecordClickListener(AudioCreateActivity audioCreateActivity, boolean finishAfter) {
    	activity = audioCreateActivity;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stopRecordingAndPlayback();
        try {
            if (activity.audioFile != null && activity.audioFile.isFile()) {
            	activity.audioFile.delete();
            }
            if (activity.segmentFiles != null && !activity.segmentFiles.isEmpty()) {
            	activity.deleteSegmentFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.finishAfter) {
        	activity.finish();
        }
    }
}

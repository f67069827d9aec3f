/*
 * Record-button handler that marks the recording unsaved, starts recording and, after a pause,
 * resumes the duration chronometer from the saved elapsed text. Each start appends the current
 * audio file path to segmentFiles, so a recording that is paused and resumed is kept as a list of
 * segments. The progress thread is started only while none exists.
 */
package itop.mobile.simplenote;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class RecordStartClickListener implements View.OnClickListener {

   private AudioCreateActivity activity;
   
   RecordStartClickListener(AudioCreateActivity activity) {
       this.activity = activity;
   }

   public final void onClick(View v) {
       activity.hasUnsavedRecording = true;
       AudioCreateActivity.startRecording(activity);
       AudioCreateActivity.markRecordReady(activity);
       if (activity.paused) {
           activity.paused = false;
           // Resume the chronometer from the "h:m:s", "m:s" or "s" text saved on pause
           long elapsedMillis = 0;
           if (!TextUtils.isEmpty(activity.pausedTime)) {
               // For example, "1:02:03" gives 3600000 + 120000 + 3000 = 3723000 ms and "45" gives
               // 45000 ms. A part that is not a number makes parseLong throw, and any other part
               // count leaves the value at 0.
               String[] parts = activity.pausedTime.split(":");
               if (parts.length == 3) {
                   elapsedMillis = (((Long.parseLong(parts[0]) * 60) * 60) * 1000)
                           + ((Long.parseLong(parts[1]) * 60) * 1000)
                           + (Long.parseLong(parts[2]) * 1000);
               } else {
                   if (parts.length == 2) {
                       elapsedMillis = ((Long.parseLong(parts[0]) * 60) * 1000) + (Long.parseLong(parts[1]) * 1000);
                   } else {
                       if (parts.length == 1) {
                           elapsedMillis = Long.parseLong(parts[0]) * 1000;
                       }
                   }
               }
           }
           activity.durationChronometer.start();
           // The base is moved back by the elapsed time, so the displayed count continues from the
           // paused value instead of starting at zero.
           activity.durationChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
       }
       if (!TextUtils.isEmpty(activity.audioFile.getAbsolutePath())) {
           if (activity.segmentFiles == null) {
               activity.segmentFiles = new ArrayList<String>();
           }
           activity.segmentFiles.add(activity.audioFile.getAbsolutePath());
       }
       if (activity.progressThread == null) {
          AudioCreateActivity.startProgressThread(activity);
       }
   }
}

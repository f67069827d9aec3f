/*
 * Settings-button handler for the activity group. When the record tab is selected, it stops the
 * recording activity and saves any unsaved recording first. It then stores the finger-paint shown
 * state, clears that flag and opens SettingActivity.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class SettingsMenuClickListener implements View.OnClickListener {
    private SimpleNoteActivityGroup activityGroup;

    SettingsMenuClickListener(SimpleNoteActivityGroup group) {
        activityGroup = group;
    }

    public final void onClick(View v) {
        if (activityGroup.selectedMenuId == R.id.top_menu_record_id) {
            ((AudioCreateActivity) activityGroup.getCurrentActivity()).stopRecordingAndPlayback();
            // The casts assume that the current activity is an AudioCreateActivity whenever the
            // record tab is selected.
            if (((AudioCreateActivity) activityGroup.getCurrentActivity()).isUnsaved()) {
                ((AudioCreateActivity) activityGroup.getCurrentActivity()).saveRecording();
                ((AudioCreateActivity) activityGroup.getCurrentActivity()).clearUnsaved();
            }
        }
        activityGroup.saveFingerPaintState(activityGroup.fingerPaintShown);
        activityGroup.fingerPaintShown = false;
        Intent i = new Intent(activityGroup.getApplicationContext(), SettingActivity.class);
        activityGroup.startActivity(i);

    }
}

/*
 * Counterpart of FlipAccuracyChoiceListener for the flip speed dialog. The tapped index goes to
 * the same saveFlippingSetting call, tagged with the speed dialog id instead of the accuracy one.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class FlipSpeedChoiceListener implements DialogInterface.OnClickListener {
    private SettingOverTurnActivity activity;
    
    FlipSpeedChoiceListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 2 tells saveFlippingSetting which setting to change; which is the index of the tapped item.
        SettingOverTurnActivity.saveFlippingSetting(activity, SettingOverTurnActivity.DIALOG_SPEED_CHOICE_ID,
                which);
    }
}

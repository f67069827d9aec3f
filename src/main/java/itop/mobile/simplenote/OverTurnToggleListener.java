package itop.mobile.simplenote;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.ActionListener;

final class OverTurnToggleListener implements ActionListener {
    private SettingOverTurnActivity activity;
    OverTurnToggleListener(SettingOverTurnActivity activity) {
        this.activity  = activity;
    }
    
    @Override
    public final void onAction() {
        // Reads the switch state and saves it immediately as the string "true" or "false".
        boolean checked = activity.flippingSwitch.isChecked();
        AppSettings settings = NoteApplication.instance().getAppSettings();
        
        settings.overturnOpenFlag = Boolean.toString(checked);
        NoteApplication.instance().saveAppSettings(settings);
    }
}

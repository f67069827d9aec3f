package itop.mobile.simplenote;

import android.content.Intent;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.service.SensorService;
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
        AppSettings settings = NoteApplication.getInstance().getAppSettings();
        
        settings.overturnOpenFlag = Boolean.toString(checked);
        NoteApplication.getInstance().setAppSettings(settings);
        // The flip service re-reads the flag: it listens while on and stops itself while off.
        Intent intent = new Intent(activity, SensorService.class);
        intent.putExtra("sensor_state_change", true);
        activity.startService(intent);
        if (checked) {
            // Turning flipping on lets the user choose the app a flip opens.
            activity.startActivity(new Intent(activity, OverTurnOnAppActivity.class));
        }
    }
}

package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import itop.mobile.simplenote.service.SensorService;

final class SensorStopListener implements View.OnClickListener {
    private SettingOverTurnActivity activity;
    SensorStopListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Stops SensorService by an explicit intent; the toast shows whether or not it was
        // running.
        Intent intent = new Intent(activity, SensorService.class);
        activity.stopService(intent);
        
        Toast.makeText(activity, activity.getString(R.string.start_success), Toast.LENGTH_SHORT).show();
    }
}

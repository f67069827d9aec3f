package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SensorStopListener implements View.OnClickListener {
    private SettingOverTurnActivity activity;
    SensorStopListener(SettingOverTurnActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // Stops whichever service matches this action; the toast shows whether or not one was
        // running.
        intent.setAction("ITOP.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
        activity.stopService(intent);
        
        Toast.makeText(activity, activity.getString(R.string.start_success), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Auto-backup options screen with two on/off switches and three selection views, each filled from
 * AppSettings when it is created. Each control gets a listener object that holds this activity.
 * The on/off flags are kept as strings and read through Boolean.parseBoolean. A start command is
 * sent to AutoTaskService every time the screen is destroyed, whether or not anything changed.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import itop.mobile.simplenote.service.AutoTaskService;
import itop.mobile.simplenote.view.SettingItemView;
import itop.mobile.simplenote.view.SettingSelectionView;

public class SettingBackupActivity extends Activity {

	private Button backButton = null;

	SettingItemView autoBackupSwitch = null;
	SettingSelectionView cycleSelection = null;
	SettingSelectionView timeSelection = null;
	SettingItemView autoDeleteSwitch = null;
	SettingSelectionView filesSelection = null;

	static void showToast(SettingBackupActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * parseBoolean gives true only for "true", in any letter case; null or any other text reads as
	 * off.
	 */
	static boolean isAutoBackupOn() {
		return Boolean.parseBoolean(NoteApplication.getInstance().getAppSettings().autoBackupFlag);
	}

	static boolean isAutoDeleteOn() {
		return Boolean.parseBoolean(NoteApplication.getInstance().getAppSettings().autoDeleteFlag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_backup);

		backButton = (Button) findViewById(R.id.bak_setting_back_id);
		backButton.setOnClickListener(new SettingBackupCloseClickListener(this));

		autoBackupSwitch = (SettingItemView) findViewById(R.id.auto_backup_on_off_id);
		autoBackupSwitch.setTexts(getString(R.string.auto_backup_on_off_title), getString(R.string.auto_backup_on_off_tip));
		autoBackupSwitch.setChecked(isAutoBackupOn());
		autoBackupSwitch.setListener(new BackupSwitchListener(this));

		Resources res = getResources();

		cycleSelection = (SettingSelectionView) findViewById(R.id.backup_cycle_id);
		cycleSelection.setName(getString(R.string.backup_cycle_str));
		// Each selection view gets a dialog title, its option labels and the value currently
		// stored in AppSettings.
		cycleSelection.setOptions(getString(R.string.backup_cycle_dialog_title_str), res.getStringArray(R.array.array_backup_cycle_items), NoteApplication.getInstance().getAppSettings().backupCycle);
		cycleSelection.setListener(new BackupCycleListener(this));

		timeSelection = (SettingSelectionView) findViewById(R.id.backup_time_id);
		timeSelection.setName(getString(R.string.backup_time_str));
		timeSelection.setOptions(getString(R.string.backup_time_dialog_title_str), res.getStringArray(R.array.array_backup_time_items), NoteApplication.getInstance().getAppSettings().backupTime);
		timeSelection.setListener(new BackupTimeListener(this));

		autoDeleteSwitch = (SettingItemView) findViewById(R.id.auto_delete_on_off_id);
		autoDeleteSwitch.setTexts(getString(R.string.auto_delete_on_off_title), getString(R.string.auto_delete_on_off_tip));
		autoDeleteSwitch.setChecked(isAutoDeleteOn());
		autoDeleteSwitch.setListener(new DeleteSwitchListener(this));

		filesSelection = (SettingSelectionView) findViewById(R.id.bak_files_id);
		filesSelection.setName(getString(R.string.bak_files_str));
		filesSelection.setOptions(getString(R.string.bak_files_dialog_title_str), res.getStringArray(R.array.array_bak_files_items), NoteApplication.getInstance().getAppSettings().bakFiles);
		filesSelection.setListener(new BackupFilesListener(this));
	}

	@Override
	protected void onDestroy() {
		// If the service is already running, startService delivers another start command to it and
		// does not create a second instance.
		Intent intent = new Intent(this, AutoTaskService.class);
		startService(intent);
		System.out.println("reset auto task service...");
		super.onDestroy();
	}
}

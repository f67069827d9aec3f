/*
 * Page-flip settings screen: one switch for the flip flag, two items that open single-choice
 * dialogs for accuracy and speed, and an item wired to SensorStopListener. The dialog ids choose
 * which AppSettings field getFlippingSetting reads to preselect a choice and which field
 * saveFlippingSetting writes. The dialogs are managed by the activity, so each is built once, when
 * it is first shown.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.SettingItemView;
import itop.mobile.simplenote.view.TwoLineIconView;

public class SettingOverTurnActivity extends Activity {

	/**
	 * Ids passed to showDialog, matched in onCreateDialog, getFlippingSetting and
	 * saveFlippingSetting.
	 */
	static final int DIALOG_ACCURACY_CHOICE_ID = 1;
	static final int DIALOG_SPEED_CHOICE_ID = 2;

	private Button backButton = null;

	SettingItemView flippingSwitch = null;
	private TwoLineIconView accuracyItem = null;
	private TwoLineIconView speedItem = null;

	private TwoLineIconView startServiceItem = null;

	/**
	 * Returns the stored accuracy or speed index, or 0 for any other id.
	 */
	private static int getFlippingSetting(final int id) {

		int checkedIndex = 0;
		AppSettings settings = NoteApplication.getInstance().getAppSettings();

		switch (id) {
		case DIALOG_ACCURACY_CHOICE_ID:
			checkedIndex = settings.accuracyIndex;
			break;
		case DIALOG_SPEED_CHOICE_ID:
			checkedIndex = settings.speedIndex;
			break;
		default:
			break;
		}

		return checkedIndex;
	}

	/**
	 * A negative index is ignored and the dialog stays open. Otherwise the field for that id is
	 * updated, the settings are written back, and the dialog is dismissed. An unknown id still
	 * writes the settings unchanged and dismisses.
	 */
	static void saveFlippingSetting(SettingOverTurnActivity activity, int id, int checkedIndex) {
		if (checkedIndex >= 0) {
			AppSettings settings = NoteApplication.getInstance().getAppSettings();
			switch (id) {
			case DIALOG_ACCURACY_CHOICE_ID:
				settings.accuracyIndex = checkedIndex;
				break;
			case DIALOG_SPEED_CHOICE_ID:
				settings.speedIndex = checkedIndex;
				break;
			default:
				break;
			}
			NoteApplication.getInstance().setAppSettings(settings);
			activity.dismissDialog(id);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_overturn);

		backButton = (Button) findViewById(R.id.more_setting_back_id);

		flippingSwitch = (SettingItemView) findViewById(R.id.flipping_on_off_id);
		accuracyItem = (TwoLineIconView) findViewById(R.id.setting_flipping_accuracy_id);
		speedItem = (TwoLineIconView) findViewById(R.id.setting_flipping_speed_id);
		startServiceItem = (TwoLineIconView) findViewById(R.id.start_new_service_id);

		backButton.setOnClickListener(new FinishClickListener(this));
		flippingSwitch.setListener(new OverTurnToggleListener(this));
		accuracyItem.setOnClickListener(new ShowAccuracyDialogListener(this));
		speedItem.setOnClickListener(new ShowSpeedDialogListener(this));
		startServiceItem.setOnClickListener(new SensorStopListener(this));

		flippingSwitch.setTexts(getString(R.string.flipping_on_off_title), getString(R.string.flipping_on_off_prompt));

		// Boolean.valueOf is true only for the string "true", in any letter case, so a null or
		// other stored flag shows the switch as off.
		flippingSwitch.setChecked(Boolean.valueOf(NoteApplication.getInstance().getAppSettings().overturnOpenFlag));

		accuracyItem.setTexts(getString(R.string.flipping_accuracy_set_title), getString(R.string.flipping_accuracy_set_prompt));
		speedItem.setTexts(getString(R.string.flipping_speed_set_title), getString(R.string.flipping_speed_set_prompt));

		startServiceItem.setTexts(getString(R.string.start_new_service_title), getString(R.string.start_new_service_prompt));

	}

	/**
	 * The preselected index is read only when the dialog is first built; later calls to showDialog
	 * reuse the cached dialog.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialogDetails = null;

		switch (id) {
		case DIALOG_ACCURACY_CHOICE_ID:
			int accuracyItemIndex = getFlippingSetting(DIALOG_ACCURACY_CHOICE_ID);
			dialogDetails = new AlertDialog.Builder(this)
			.setIcon(R.drawable.dialog_logo)
			.setTitle(R.string.setting_accuacy_item_str)
			.setSingleChoiceItems(R.array.array_accuracy, accuracyItemIndex,
					new FlipAccuracyChoiceListener(this))
					.setPositiveButton(R.string.cancel_string, new NoOpDialogListener(this)).create();
			break;
		case DIALOG_SPEED_CHOICE_ID:
			int speedItemIndex = getFlippingSetting(DIALOG_SPEED_CHOICE_ID);
			dialogDetails = new AlertDialog.Builder(this)
			.setIcon(R.drawable.dialog_logo)
			.setTitle(R.string.setting_speed_item_str)
			.setSingleChoiceItems(R.array.array_speed, speedItemIndex,
					new FlipSpeedChoiceListener(this)).setPositiveButton(R.string.cancel_string, new NoOpDialogListener(this))
					.create();
			break;
		default:
			dialogDetails = super.onCreateDialog(id);
			break;
		}
		return dialogDetails;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

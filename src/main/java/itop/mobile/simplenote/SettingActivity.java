/*
 * Settings menu made of three lists: personal info and backup, common settings, and system items.
 * Each list has its own adapter of label pairs and a matching icon array. Item clicks go through
 * listener objects to the static open* methods, which switch on the position, so the case numbers
 * must match the order in which onCreate adds the items. The font-size and default-mode choices
 * use managed dialogs: onCreateDialog preselects the value stored in AppSettings, and
 * saveDialogSetting writes the choice back and dismisses the dialog.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import itop.mobile.simplenote.adapter.MoreListAdapter;
import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.softupdate.SoftUpdateService;
import itop.mobile.simplenote.view.AddressBookListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends Activity{

	/**
	 * Ids passed to showDialog; they also select which AppSettings field getDialogSetting and
	 * saveDialogSetting use.
	 */
	static final int DIALOG_FONTSIZE_CHOICE_ID = 3;
	static final int DIALOG_DEFMODE_CHOICE_ID = 4;

	private Button backButton = null;
	private LinearLayout focusLayout = null;
	private AddressBookListView mineInfoList = null;
	private AddressBookListView commonMenuList = null;
	private AddressBookListView systemMenuList = null;

	/**
	 * Icon i goes with item i of the matching list built in onCreate, so the lengths and order
	 * must stay in step.
	 */
	private static final int[] firstGroupIcons = new int[]{
		R.drawable.user_bg_icon,R.drawable.sd_backup_icon
	};

	private static final int[] secondGroupIcons = new int[]{
		R.drawable.setting_turn_icon,R.drawable.typeface_icon,R.drawable.default_icon
	};

	private static final int[] thirdGroupIcons = new int[]{
		R.drawable.score_icon,R.drawable.softupdate_set_icon,
		R.drawable.qustion_set_icon,R.drawable.about_set_icon
	};

	private MoreListAdapter mineInfoAdapter = null;
	private MoreListAdapter commonMenuAdapter = null;
	private MoreListAdapter systemMenuAdapter = null;


	/**
	 * Returns the stored index for the given dialog id, or 0 for any other id.
	 */
	private static int getDialogSetting(final int id) {
		int checkedIndex = 0;
		AppSettings settings = NoteApplication.getInstance().getAppSettings();
		switch (id) {
		case DIALOG_FONTSIZE_CHOICE_ID:
			checkedIndex = settings.fontSizeIndex;
			break;
		case DIALOG_DEFMODE_CHOICE_ID:
			checkedIndex = settings.insertModeFlag;
			break;
		default:
			break;
		}
		return checkedIndex;
	}

	// Expands the list to the full height of its items so it does not scroll on its own
	private static void setListHeight(ListView listView) {
		// Each row is built with getView and measured with unspecified size specs. The row heights
		// are summed, and one divider is added between each pair of rows. Example: three 60px rows
		// with 2px dividers give 180 + 2 * 2 = 184.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Position 0 opens the personal info screen. Position 1 opens the backup screen only when
	 * external storage is mounted; otherwise it shows an alert and stops.
	 */
	static void openMineInfoItem(SettingActivity activity, int position) {
		if (position >= 0) {
			switch (position) {
			case 0:
				activity.startActivity(new Intent(activity, MineInfoActivity.class));
				break;
			case 1:
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(activity.getString(R.string.dlg_common_title));
					builder.setIcon(R.drawable.dialog_logo);
					builder.setMessage(activity.getString(R.string.backup_no_sdcard_str));
					builder.setPositiveButton(activity.getString(R.string.ok_string), new SettingDismissListener(activity));
					builder.create().show();
					break;
				}
				activity.startActivity(new Intent(activity, DataSecurityActivity.class));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A negative index is ignored and the dialog stays open. Otherwise the index is stored in the
	 * field for that id, the settings are written back, and the managed dialog with that id is
	 * dismissed. An unknown id still writes the settings back unchanged and dismisses.
	 */
	static void saveDialogSetting(SettingActivity activity, int id, int checkedIndex) {
		if (checkedIndex >= 0) {
			AppSettings settings = NoteApplication.getInstance().getAppSettings();
			switch (id) {
			case DIALOG_FONTSIZE_CHOICE_ID:
				settings.fontSizeIndex = checkedIndex;
				break;
			case DIALOG_DEFMODE_CHOICE_ID:
				settings.insertModeFlag = checkedIndex;
				break;
			default:
				break;
			}
			NoteApplication.getInstance().setAppSettings(settings);
			activity.dismissDialog(id);
		}
	}

	/**
	 * Positions 1 and 2 go through showDialog, so onCreateDialog builds each dialog on first use.
	 */
	static void openCommonMenuItem(SettingActivity activity, int position) {
		if (position >= 0) {
			switch (position) {
			case 0:
				activity.startActivity(new Intent(activity, SettingOverTurnActivity.class));
				break;
			case 1:
				activity.showDialog(DIALOG_FONTSIZE_CHOICE_ID);
				break;
			case 2:
				activity.showDialog(DIALOG_DEFMODE_CHOICE_ID);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * There is no position guard, so any position outside 0 to 3 reaches default and does nothing.
	 */
	static void openSystemMenuItem(SettingActivity activity, int position) {
		switch (position) {
		case 0:
			// The market link is built from this app's package name, and a missing handler is
			// caught and only printed.
			String marketUri = "market://details?id=" + activity.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
			try {
				activity.startActivity(Intent.createChooser(intent,
						activity.getString(R.string.setting_market_sel_title)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// The update service is started only when the network is available; otherwise the
			// unavailable-network notice is shown.
			if (NetWorkMonitor.isNetworkAvailable(activity)) {
				activity.startService(new Intent(activity.getApplicationContext(), SoftUpdateService.class));
				break;
			}
			NetWorkMonitor.showNetworkUnavailable(activity);
			break;
		case 2:
			activity.startActivity(new Intent(activity.getApplicationContext(), QuestionFeedBackActivity.class));
			break;
		case 3:
			activity.startActivity(new Intent(activity.getApplicationContext(), SoftAboutActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		backButton = (Button) findViewById(R.id.setting_back_btn_id);
		focusLayout = (LinearLayout) findViewById(R.id.linearlayout_focus_id);

		mineInfoList = (AddressBookListView) findViewById(R.id.setting_mineinfo_id);
		commonMenuList = (AddressBookListView) findViewById(R.id.setting_common_menu_id);
		systemMenuList = (AddressBookListView) findViewById(R.id.setting_system_menu_id);

		backButton.setOnClickListener(new SettingCloseClickListener(this));
		mineInfoList.setOnItemClickListener(new SettingFirstItemClickListener(this));
		commonMenuList.setOnItemClickListener(new SettingSecondItemClickListener(this));
		systemMenuList.setOnItemClickListener(new SettingItemClickListener(this));

		// items is reassigned for each group, so each adapter gets its own list. Its order sets
		// the positions used by the open* methods.
		List items = new ArrayList();
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_mineinfo_item_str), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_backup_revert_item_str), "false"));
		if (mineInfoAdapter == null) {
			mineInfoAdapter = new MoreListAdapter(getApplicationContext(), items,firstGroupIcons);
		}

		items = new ArrayList();
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_onoff_title_str), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.settting_font_size_title), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.settting_note_default_mode), "false"));
		if (commonMenuAdapter == null) {
			commonMenuAdapter = new MoreListAdapter(getApplicationContext(), items,secondGroupIcons);
		}

		items = new ArrayList();
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_market_comment_item), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_soft_update_item), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_ques_feedback_item), "false"));
		items.add(new BasicNameValuePair(getResources().getString(R.string.setting_soft_about_item), "false"));
		if (systemMenuAdapter == null) {
			systemMenuAdapter = new MoreListAdapter(getApplicationContext(), items,thirdGroupIcons);
		}

		if (mineInfoAdapter != null) {
			mineInfoList.setAdapter(mineInfoAdapter);
		}
		if (commonMenuAdapter != null) {
			commonMenuList.setAdapter(commonMenuAdapter);
		}
		if (systemMenuAdapter != null) {
			systemMenuList.setAdapter(systemMenuAdapter);
		}

		// Runs after the adapters are attached, because setListHeight reads the adapter from the
		// list and measures its rows.
		setListHeight(this.mineInfoList);
		setListHeight(this.commonMenuList);
		setListHeight(this.systemMenuList);

		// Focus is moved to this layout once the lists are filled in.
		focusLayout.setFocusable(true);
		focusLayout.requestFocus();
		focusLayout.setFocusableInTouchMode(true);
	}

	/**
	 * Managed dialogs are built once and then cached by the activity. The preselected index
	 * therefore reflects AppSettings at the time the dialog is first shown.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {

		Dialog dialogDetails = null;

		switch (id) {
		case DIALOG_FONTSIZE_CHOICE_ID:
			int fontItemIndex = getDialogSetting(DIALOG_FONTSIZE_CHOICE_ID);
			dialogDetails = new AlertDialog.Builder(this)
			.setIcon(R.drawable.dialog_logo)
			.setTitle(R.string.settting_font_size_title)
			.setSingleChoiceItems(R.array.array_fontsize, fontItemIndex,new FontSizeChoiceListener(this)
			).setPositiveButton(R.string.cancel_string, new SettingEmptyDialogListener(this)).create();
			break;
		case DIALOG_DEFMODE_CHOICE_ID:
			int defmodeItemIndex = getDialogSetting(DIALOG_DEFMODE_CHOICE_ID);
			dialogDetails = new AlertDialog.Builder(this)
			.setIcon(R.drawable.dialog_logo)
			.setTitle(R.string.settting_note_default_mode)
			.setSingleChoiceItems(R.array.array_defmode, defmodeItemIndex,new DefaultModeChoiceListener(this)
			).setPositiveButton(R.string.cancel_string, new SettingNoOpDialogListener(this))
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

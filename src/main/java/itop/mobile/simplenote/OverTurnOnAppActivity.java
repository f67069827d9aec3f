/*
 * Settings screen that lists five apps with icons and stores the user's choice in
 * AppSettings.overturnAppName. onCreate fills the list, attaches a single-choice adapter and marks
 * the stored choice. A click goes to selectOverturnApp, which maps the row to a package name. If
 * that package can be launched, the name is saved through NoteApplication and the screen closes.
 * Otherwise a dialog offers to open the package's market page through openUrl.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.SingleChoiceListAdapter;
import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.view.AddressBookListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OverTurnOnAppActivity extends  Activity {
	private Button backButton                         = null;
	private AddressBookListView listView              = null;
	/**
	 * Order must match the rows added in onCreate and the positions used in the switch and the
	 * selection lookup.
	 */
	private static final Integer [] appIcons          = {R.drawable.app_note_icon,R.drawable.app_weixin_icon,R.drawable.app_qq_icon,R.drawable.app_xlweibo_icon,R.drawable.app_ifly_icon};
	private SingleChoiceListAdapter adapter                  = null;

	// Stores the chosen app if it is installed, otherwise offers to open its page
	void selectOverturnApp(int position) {
		String appName = null;
		// Negative positions are ignored with no feedback.
		if (position >= 0) {
			final String overturnAppName;
			switch (position) {
			case 0:
				overturnAppName = getPackageName();
				break;
			case 1:
				overturnAppName = "com.tencent.mm";
				break;
			case 2:
				overturnAppName = "com.tencent.mobileqq";
				break;
			case 3:
				overturnAppName = "com.sina.weibo";
				break;
			case 4:
				overturnAppName = "com.iflytek.viafly";
				break;
			// Any position above 4 gives null, so nothing is saved or shown.
			default:
				overturnAppName = null;
				break;
			}
			boolean saved;
			if (TextUtils.isEmpty(overturnAppName)) {
				saved = false;
			} else if (getPackageManager().getLaunchIntentForPackage(overturnAppName) == null) {
				if (!TextUtils.isEmpty(overturnAppName)) {
					// Maps the package back to the same display string used for its list row.
					if (getPackageName().equals(overturnAppName)) {
						appName = getResources().getString(R.string.app_name);
					} else if ("com.tencent.mm".equals(overturnAppName)) {
						appName = getResources().getString(R.string.overturn_app_weixin);
					} else if ("com.tencent.mobileqq".equals(overturnAppName)) {
						appName = getResources().getString(R.string.overturn_app_qq);
					} else if ("com.sina.weibo".equals(overturnAppName)) {
						appName = getResources().getString(R.string.overturn_app_sinaweibo);
					} else if ("com.iflytek.viafly".equals(overturnAppName)) {
						appName = getResources().getString(R.string.overturn_app_viafly);
					}
					// The app name sits between two resource strings to build the dialog message.
					String message = getString(R.string.call_apks_no_install_str) + appName + getString(R.string.call_apks_no_install_end_str);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.dlg_common_title));
					builder.setIcon(R.drawable.dialog_logo);
					builder.setMessage(message);
					builder.setPositiveButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							openUrl("market://details?id=" + overturnAppName);
						}
					});
					builder.setNegativeButton(getString(R.string.cancel_string), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				saved = false;
			} else {
				// Changes the cached settings object and then persists it with setAppSettings.
				AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
				appSettings.overturnAppName = overturnAppName;
				NoteApplication.getInstance().setAppSettings(appSettings);
				saved = true;
			}
			// Only a saved choice shows the success toast and closes the screen; the dialog path
			// leaves it open.
			if (saved) {
				Toast.makeText(this, getString(R.string.call_apks_setting_success), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * An empty URL is ignored. NEW_TASK is set on the view intent. If no app can handle it, the
	 * exception is only logged.
	 */
	void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overturn_app);

		backButton = (Button)findViewById(R.id.overturn_app_back_id);
		listView   = (AddressBookListView) findViewById(R.id.setting_overturn_app_id);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				selectOverturnApp(position);
			}
		});

		// Row order 0 to 4 must match appIcons and the cases in selectOverturnApp; each row starts
		// with the value "false".
		List<NameValuePair> notes = new ArrayList<NameValuePair>();
		notes.add(new BasicNameValuePair(getResources().getString(R.string.app_name),"false"));
		notes.add(new BasicNameValuePair(getResources().getString(R.string.overturn_app_weixin),"false"));
		notes.add(new BasicNameValuePair(getResources().getString(R.string.overturn_app_qq),"false"));
		notes.add(new BasicNameValuePair(getResources().getString(R.string.overturn_app_sinaweibo),"false"));
		notes.add(new BasicNameValuePair(getResources().getString(R.string.overturn_app_viafly),"false"));
		
		if (adapter == null) {
			adapter = new SingleChoiceListAdapter(this,notes, appIcons);
		}
		
		AppSettings appSettings = NoteApplication.getInstance().getAppSettings();
		if (appSettings != null) {
			// An empty or unrecognised stored package falls back to row 0, this app itself.
			int selected = 0;
			String overturnAppName = appSettings.overturnAppName;
			if (! TextUtils.isEmpty(overturnAppName)) {
				if (getPackageName().equals(overturnAppName)) {
					selected = 0;
				} else if ("com.tencent.mm".equals(overturnAppName)) {
					selected = 1;
				} else if ("com.tencent.mobileqq".equals(overturnAppName)) {
					selected = 2;
				} else if ("com.sina.weibo".equals(overturnAppName)) {
					selected = 3;
				} else if ("com.iflytek.viafly".equals(overturnAppName)) {
					selected = 4;
				}
			}
			adapter.setSelectedIndex(selected);
		}

		if (listView != null) {
			// The adapter is attached only after its selected index is set.
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

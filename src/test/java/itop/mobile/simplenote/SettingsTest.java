/*
 * Drives the settings screens through Robolectric and checks two kinds of result: what lands in
 * the stored AppSettings, and what the app starts, such as activities, services, alarms,
 * notifications and files. Each test builds its screen, clicks list rows, dialog items or
 * switches, then pulls the recorded intents off the application shadow in the order they were
 * queued. Where a service must act, the test builds that service from the recorded intent and runs
 * its start command by hand. The TestHost rule serves the release data for the update check.
 * settle and waitFor let the app's own threads finish before any result is read.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.settle;
import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.SettingInfoDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.service.AutoTaskService;
import itop.mobile.simplenote.service.HelpFloatingService;
import itop.mobile.simplenote.service.SensorService;
import itop.mobile.simplenote.softupdate.SoftUpdateService;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** The settings hub, flip settings and flip service, backup settings with the auto backup, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public final TestHost server = new TestHost();
	/**
	 * stored() reads the settings back through a new SettingInfoDao over this application each
	 * time, so every assertion sees what was last written.
	 */
	private final NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The started activity must be cls; it is built and shown. */
	static <T extends Activity> T follow(Class<T> cls) {
		// Takes the oldest queued started activity, so any earlier starts must already have been
		// consumed; with none queued the next line fails with a NullPointerException, not an
		// assertion message.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The activity is built from the very intent it was started with, so it sees the same
		// extras the caller put in.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private AppSettings stored() {
		return new SettingInfoDao(app).find();
	}

	private void clearStartedServices() {
		// Drains the queue of started services so that later getNextStartedService calls see only
		// what the next step starts; the condition does the consuming, which is why the body is
		// empty.
		while (shadowOf(app).getNextStartedService() != null) {
		}
	}

	@Test
	public void fontSizeAndDefaultModeAreStoredAndTheEditorUsesThem() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView common = (ListView) settings.findViewById(R.id.setting_common_menu_id);
		// Row 1 of the common list opens the font-size choice and row 2 the default-mode choice;
		// picking item 0 and then item 1 is what the stored indexes 0 and 1 below reflect.
		common.performItemClick(null, 1, 0);
		assertEquals("大", shadowOf(latestDialog()).getItems()[0]);
		shadowOf(latestDialog()).clickOnItem(0);
		common.performItemClick(null, 2, 0);
		shadowOf(latestDialog()).clickOnItem(1);

		assertEquals(Integer.valueOf(0), stored().fontSizeIndex);
		assertEquals(Integer.valueOf(1), stored().insertModeFlag);

		// the first row of the first group opens my info, the third group rates and gives feedback
		((ListView) settings.findViewById(R.id.setting_mineinfo_id)).performItemClick(null, 0, 0);
		assertEquals(MineInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ListView system = (ListView) settings.findViewById(R.id.setting_system_menu_id);
		system.performItemClick(null, 0, 0);
		// The rate row starts a chooser, so the store intent is the EXTRA_INTENT wrapped inside
		// the started intent, not the started intent itself.
		Intent rate = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("market://details?id=itop.mobile.simplenote", rate.getDataString());
		system.performItemClick(null, 2, 0);
		assertEquals(QuestionFeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// a recycled row shows its new item, not the last inflated row
		android.widget.Adapter rows = system.getAdapter();
		// Inflates row 0 fresh, then another row, then asks for row 3 with row 0's view as the
		// convertView; the adapter must rebind that reused view, so its text turns into the about
		// item instead of keeping row 0's text.
		android.view.View recycled = rows.getView(0, null, system);
		rows.getView(1, null, system);
		rows.getView(3, recycled, system);
		assertEquals(app.getString(R.string.setting_soft_about_item),
				((android.widget.TextView) recycled.findViewById(R.id.list_item_more_text)).getText().toString());
	}

	@Test
	public void aFlipOpensTheAppChosenInTheFlipSettings() {
		ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		// The activity plus a MAIN/LAUNCHER filter make the package manager report this package as
		// installed and launchable, which is what the chooser offers and what the flip finally
		// opens.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(weixin);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(weixin, launcher);
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The hasListener check further down needs this accelerometer present on the shadow sensor
		// manager.
		shadowOf(sensors).addSensor(accelerometer);
		// Cleared before the screen is built, so the only services queued afterwards are the ones
		// the switch clicks start.
		clearStartedServices();

		SettingOverTurnActivity flip = Robolectric.buildActivity(SettingOverTurnActivity.class).setup().get();
		android.view.View onOff = flip.findViewById(R.id.flipping_on_off_id).findViewById(R.id.switch_button_view_id);
		// The switch starts in the on state, so the first click stores false and the second stores
		// true; only the turn-on leads on to the app chooser.
		onOff.performClick();
		assertEquals("false", stored().overturnOpenFlag);
		onOff.performClick();
		assertEquals("true", stored().overturnOpenFlag);
		// turning flipping on asks for the app to open
		OverTurnOnAppActivity chooser = follow(OverTurnOnAppActivity.class);
		// QQ is not installed, and no app store takes the offer to get it
		shadowOf(app).checkActivities(true);
		((ListView) chooser.findViewById(R.id.setting_overturn_app_id)).performItemClick(null, 2, 0);
		// Accepting the offer to get the missing app starts an intent that no activity resolves;
		// with checkActivities(true) Robolectric throws for such a start instead of recording it,
		// so the app's handling of that failure runs before row 1 is picked.
		latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		((ListView) chooser.findViewById(R.id.setting_overturn_app_id)).performItemClick(null, 1, 0);
		assertEquals("com.tencent.mm", stored().overturnAppName);
		assertTrue(chooser.isFinishing());

		// the switch handed the new state on to the flip service, which now listens
		shadowOf(app).getNextStartedService();
		// The first service started after the clear is read past; the second carries the
		// sensor_state_change flag and is the one handed to the flip service.
		Intent change = shadowOf(app).getNextStartedService();
		assertTrue(change.getBooleanExtra("sensor_state_change", false));
		// The service already took start id 1 here, which is why the event loop below numbers its
		// commands from 2.
		ServiceController<SensorService> service = Robolectric.buildService(SensorService.class, change).create().startCommand(0, 1);
		assertTrue(shadowOf(sensors).hasListener(shadowOf(sensors).getListeners().get(0), accelerometer));
		// face up, turned over and held, turned back
		int id = 2;
		// A z of +9.8 reads as face up and -9.8 as face down: one face-up reading, three face-down
		// readings, then face up again make one flip, so flipTimes ends at 1. The timestamp reuses
		// the current id, so timestamps rise from event to event.
		for (float z : new float[] {9.8f, -9.8f, -9.8f, -9.8f, 9.8f}) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {0f, 0f, z}).setTimestamp(id).build());
			// Every service start that a reading queues is fed back into the same service instance
			// at once, with a rising start id, before the next reading is sent, so the service
			// handles its own state changes in order.
			for (Intent state; (state = shadowOf(app).getNextStartedService()) != null;) {
				service.withIntent(state).startCommand(0, id++);
			}
		}
		// The flip's result is the launch of the package chosen in the chooser.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
		assertEquals(Integer.valueOf(1), app.getUsageStats().flipTimes);

		// "stop service" stops it by name
		flip.findViewById(R.id.start_new_service_id).performClick();
		assertEquals(SensorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void backupSettingsDriveTheAutoBackupScheduleAndKeepN() throws Exception {
		// The controller is kept so the screen can be paused, stopped and destroyed later, which
		// is what hands the settings on to the backup service.
		ActivityController<SettingBackupActivity> controller = Robolectric.buildActivity(SettingBackupActivity.class).setup();
		SettingBackupActivity screen = controller.get();
		// Turns the auto-delete switch on, stored as true below; each following row opens a choice
		// dialog whose picked index is stored as it is.
		screen.findViewById(R.id.auto_delete_on_off_id).findViewById(R.id.switch_button_view_id).performClick();
		// Pairs of a row id and the dialog item to pick in it.
		int[][] choices = {{R.id.backup_cycle_id, 0}, {R.id.backup_time_id, 0}, {R.id.bak_files_id, 1}};
		for (int[] choice : choices) {
			screen.findViewById(choice[0]).findViewById(R.id.setting_selection_value).performClick();
			shadowOf(latestDialog()).clickOnItem(choice[1]);
		}
		// daily at 0 o'clock, keep 2 backups
		AppSettings settings = stored();
		assertEquals("true", settings.autoDeleteFlag);
		assertEquals(Integer.valueOf(0), settings.backupCycle);
		assertEquals(Integer.valueOf(0), settings.backupTime);
		assertEquals(Integer.valueOf(1), settings.bakFiles);

		// the last backup was yesterday, three older auto backups lie there
		settings.backupDate = DateUtil.format(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
		app.setAppSettings(settings);
		File dir = new File(FileHelper.backupDir);
		dir.mkdirs();
		// Three older automatic backup files with the same name pattern the service writes; with
		// bakFiles index 1 meaning two kept, only the newest of them can survive beside today's
		// file.
		for (String day : new String[] {"2020-01-01", "2020-01-02", "2020-01-03"}) {
			new File(dir, "AutoTextNote" + day + ".xml").createNewFile();
		}
		TextNote note = new TextNote();
		note.title = "plan";
		note.content = "plan";
		note.time = DateUtil.getCurrentTime();
		// A note whose content must turn up inside the new backup file.
		app.getTextNoteDao().insert(note);

		clearStartedServices();
		// Leaving the backup screen starts AutoTaskService with the new settings; its intent is
		// the first one queued after the clear.
		controller.pause().stop().destroy();
		Intent restart = shadowOf(app).getNextStartedService();
		assertEquals(AutoTaskService.class.getName(), restart.getComponent().getClassName());
		// One start command runs the due backup, the pruning and the rescheduling.
		Robolectric.buildService(AutoTaskService.class, restart).create().startCommand(0, 1);

		String today = DateUtil.getCurrentDate();
		String[] names = dir.list();
		// Sorting by name also sorts by date, because the date part is year, month and day with
		// fixed widths; the kept older file therefore comes first and today's second.
		Arrays.sort(names);
		assertArrayEquals(new String[] {"AutoTextNote2020-01-03.xml", "AutoTextNote" + today + ".xml"}, names);
		// The newest file must be a real backup of the database, shown by the note's text inside
		// it.
		assertTrue(new String(Files.readAllBytes(new File(dir, names[1]).toPath()), "UTF-8").contains("plan"));
		assertEquals(today, stored().backupDate);
		// the next run is due tomorrow at 0 o'clock
		Calendar next = Calendar.getInstance();
		// Expected trigger: one day ahead, at the chosen hour 0, with minutes, seconds and
		// milliseconds zeroed; the scheduled alarm must match this instant to the millisecond.
		next.add(Calendar.DAY_OF_MONTH, 1);
		next.set(Calendar.HOUR_OF_DAY, 0);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		assertEquals(next.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void theFloatingIconOpensTheMainScreenOnATapAndMovesOnADrag() {
		AppSettings settings = stored();
		// The floating flag is switched on before the service is created, since the icon is only
		// expected while the flag is on.
		settings.floatingOpenFlag = "true";
		app.setAppSettings(settings);
		ServiceController<HelpFloatingService> service = Robolectric.buildService(HelpFloatingService.class).create().startCommand(0, 1);
		android.view.WindowManager windows = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
		// ShadowWindowManagerImpl records the views added to the window manager; exactly one is
		// expected, the icon.
		java.util.List<android.view.View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
		assertEquals(1, shown.size());
		android.view.View icon = shown.get(0);

		// A move of 55 by 75 pixels between down and up counts as a drag: the icon moves and
		// nothing is started.
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 60, 80, 0));
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 60, 80, 0));
		assertNull(shadowOf(app).getNextStartedActivity());
		// A one-pixel move still counts as a tap, which starts the main screen.
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 6, 5, 0));
		assertEquals(SimpleNoteActivityGroup.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Once the queued main-looper work has run, the icon is no longer among the window
		// manager's views.
		idle();
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
		service.destroy(); // as Android does after stopSelf: no hide timer left for later tests
	}

	private void release(String versionCode) throws Exception {
		// The release descriptor the server answers with; versionCode decides newer or not, and
		// code 1 counts as no newer, as anEqualReleaseOnlyTellsThereIsNoNewVersion shows.
		// update_tip is the text the prompt displays.
		server.write("release/release.properties", "package=itop.mobile.simplenote\nversionCode=" + versionCode
				+ "\nversionName=9.9\nname=simplenote\nupdate_tip=new look\napk=simplenote.apk\n");
		// 300 KiB of one repeated byte; the downloaded file's length of 307200 bytes then shows
		// that the whole body arrived.
		byte[] apk = new byte[300 * 1024];
		Arrays.fill(apk, (byte) 7);
		Files.write(new File(server.getRoot(), "release/simplenote.apk").toPath(), apk);
	}

	private ServiceController<SoftUpdateService> checkUpdate() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Cleared so that the next started service is the one the check row starts.
		clearStartedServices();
		((ListView) settings.findViewById(R.id.setting_system_menu_id)).performItemClick(null, 1, 0);
		// Row 1 of the system list is the update check; its service runs with start id 1.
		Intent check = shadowOf(app).getNextStartedService();
		return Robolectric.buildService(SoftUpdateService.class, check).create().startCommand(0, 1);
	}

	@Test
	public void aNewerReleaseOpensTheUpdateScreenAndDownloadsTheApk() throws Exception {
		release("2");
		ServiceController<SoftUpdateService> service = checkUpdate();
		// settle lets the check thread finish and run what it posted, including the start of the
		// prompt screen.
		settle();
		SoftUpdateActivity prompt = follow(SoftUpdateActivity.class);
		assertEquals("new look", ((android.widget.TextView) prompt.findViewById(R.id.soft_update_tip_id)).getText().toString());

		clearStartedServices();
		prompt.updateButton.performClick();
		assertTrue(prompt.isFinishing());
		// The download request the button started goes to the same service instance, as start id
		// 2.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		NotificationManager notices = app.getSystemService(NotificationManager.class);
		// The download runs off the main thread, so waitFor keeps running the looper until
		// notification 0 carries a content intent whose saved intent has data, the downloaded
		// file.
		waitFor(() -> {
			Notification notice = shadowOf(notices).getNotification(0);
			return notice != null && notice.contentIntent != null && shadowOf(notice.contentIntent).getSavedIntent().getData() != null;
		});
		Intent install = shadowOf(shadowOf(notices).getNotification(0).contentIntent).getSavedIntent();
		// The notification's intent installs the file as an Android package.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(300 * 1024, new File(install.getData().getPath()).length());
	}

	@Test
	public void anEqualReleaseOnlyTellsThereIsNoNewVersion() throws Exception {
		release("1");
		checkUpdate();
		settle();
		// An equal version code starts no prompt; a toast is the only result.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.updata_no_newversion), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUpdateCheckDoesNotWaitForASlowServer() throws Exception {
		// hold keeps the server's answer to /update.php back until the returned latch is counted
		// down.
		java.util.concurrent.CountDownLatch answer = DataSecurityActivityTest.hold(server, "/update.php");
		checkUpdate();
		// A count still at 1 means checkUpdate returned while the server was still holding its
		// answer, so the check never blocked the main thread.
		assertEquals(1, answer.getCount());
		answer.countDown();
		// After the answer is let go, settle waits for the check thread and runs the toast it
		// posts.
		settle();
		assertEquals(app.getString(R.string.updata_no_newversion), ShadowToast.getTextOfLatestToast());
	}
}

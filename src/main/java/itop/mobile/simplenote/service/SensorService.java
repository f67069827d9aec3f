/*
 * Keeps an accelerometer listener registered while the flip option is on and turns flip reports
 * into app launches. The package-private threshold and tracking fields are shared with the
 * ShakeDetector built with this service, and applySensitivity resets tracking when new thresholds
 * have been written. Flip state comes back as start intents carrying the sensor_state extra. A
 * change from 1 to 0 opens the chosen app and counts the flip in the usage statistics.
 */
package itop.mobile.simplenote.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.SimpleNoteActivityGroup;
import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.UsageStats;

/**
 * 一键翻转服务: ShakeDetector监听加速度传感器, 手机翻转后再翻回时打开设置的应用.
 */
public class SensorService extends Service {

	// 当前精度级别的门限, 由ShakeDetector按精度设置写入
	float maxZ, faceUpZ, minZ;
	int moveCount;
	// 跟踪状态
	boolean launching, covered, vibrating, flipped;
	int flipCount, peakCount, spanCount;
	int threshold;
	float lastValue;

	/**
	 * This is static so isSensorEnabled can be asked without the service instance; it stays false
	 * until onCreate has run once.
	 */
	private static boolean vibratorPresent = false;
	private float appliedMaxZ, appliedMinZ;
	private int appliedCount;
	private int sensorState = -1;
	private boolean registered = false;
	private SensorManager sensorManager = null;
	private ShakeDetector shakeDetector = null;

	/** 支持震动的手机才震动 */
	static boolean isSensorEnabled() {
		return vibratorPresent;
	}

	/** 精度级别改变时重新开始跟踪 */
	void applySensitivity() {
		// Compares against the last applied values, so repeated calls with unchanged settings keep
		// the current tracking state.
		if (appliedMaxZ != maxZ || appliedMinZ != minZ || appliedCount != moveCount) {
			appliedMaxZ = maxZ;
			appliedMinZ = minZ;
			appliedCount = moveCount;
			launching = false;
			covered = false;
			flipped = false;
			peakCount = 0;
			threshold = 0;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibratorPresent = vibrator != null && vibrator.hasVibrator();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		shakeDetector = new ShakeDetector(this, this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppSettings settings = NoteApplication.getInstance().getAppSettings();
		boolean open = Boolean.parseBoolean(settings.overturnOpenFlag);
		if (!open) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// A restart after a kill under START_STICKY delivers a null intent, so the listener is
		// registered again in that case.
		if (!registered || intent == null || intent.getBooleanExtra("sensor_state_change", false)) {
			register();
		}
		if (intent != null && intent.hasExtra("sensor_state")) {
			int state = intent.getIntExtra("sensor_state", 0);
			// Only a change from 1 to 0 launches; a repeated 0, or a 0 before any 1 (the state
			// starts at -1), does nothing.
			if (state == 0 && sensorState == 1) {
				// 翻转后翻回
				openApp(settings.overturnAppName);
			}
			sensorState = state;
		}
		return START_STICKY;
	}

	private void register() {
		// Unregistering first keeps repeated registrations from stacking a second listener.
		sensorManager.unregisterListener(shakeDetector);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			registered = sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private void openApp(String packageName) {
		Intent intent = null;
		// When no package is set, or the package is this app's own, the main activity group opens,
		// marked as opened from this service.
		if (packageName == null || packageName.equals(getPackageName())) {
			intent = new Intent(this, SimpleNoteActivityGroup.class);
			intent.putExtra("finger_paint_income_flag", "page_income_sensor_service");
		} else {
			intent = getPackageManager().getLaunchIntentForPackage(packageName);
		}
		// A package with no launch intent, such as one not installed, launches nothing and is not
		// counted.
		if (intent != null) {
			// A service has no task of its own, so the activity needs NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// 翻转次数统计
			UsageStats stats = NoteApplication.getInstance().getUsageStats();
			stats.flipTimes = stats.flipTimes == null ? 1 : stats.flipTimes + 1;
			NoteApplication.getInstance().setUsageStats(stats);
		}
	}

	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(shakeDetector);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

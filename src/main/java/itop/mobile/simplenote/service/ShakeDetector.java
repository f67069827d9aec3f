/*
 * Listens to accelerometer events and runs a small state machine whose state lives in fields of
 * SensorService. It detects a tilt back followed by lying flat, and later a return to face-up.
 * Each event first copies the z limits for the configured accuracy level into the service. One of
 * two strategies, chosen by speedIndex, then tracks the gesture: strategy 0 averages three z
 * samples and strategy 1 averages eight. When the average is low enough it sends sensor_state 1 to
 * SensorService and may vibrate. When z climbs back to faceUpZ it sends sensor_state 0.
 */
package itop.mobile.simplenote.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

import itop.mobile.simplenote.NoteApplication;

/**
 * 摇晃检测器: 检测摇晃系统,针对部分敏感和部分不灵敏的手机,存在两种算法策略.
 */
final class ShakeDetector implements SensorEventListener {

	/**
	 * Every counter and flag is read and written through this reference, so the detector itself
	 * keeps no state between events.
	 */
	private SensorService sensorService;
	private Context context = null;

	public ShakeDetector(SensorService service, Context c) {
		sensorService = service;
		context = c;
	}
	
	/**
	 * Read on every call, so a settings change takes effect with the next event. A value of 0
	 * picks the three-sample strategy and 1 the eight-sample one. Any other value does nothing
	 * beyond the limit setup.
	 */
	private static int getShakeMode() {

		return NoteApplication.getInstance().getAppSettings().speedIndex;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Can be safely ignored for now.
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {

		if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
			return;
		}
		// 系统适应
		// 为了提高适应性,可为用户提供3个级别：高、中、低，基本门限依次为22,20,12-->
		int level = NoteApplication.getInstance().getAppSettings().accuracyIndex;
		if (level == 0) {
			// 高
			sensorService.maxZ = 22;
			sensorService.faceUpZ = 5;
			sensorService.minZ = -22;
			// 累计跟踪
			sensorService.moveCount = -7;
			sensorService.applySensitivity();
		} else if (level == 1) {
			// 中
			sensorService.maxZ = 20;
			sensorService.faceUpZ = 7;
			sensorService.minZ = -20;
			sensorService.moveCount = -9;
			sensorService.applySensitivity();
		} else if (level == 2) {
			// 低
			sensorService.maxZ = 12;
			sensorService.faceUpZ = 7;
			sensorService.minZ = -16;
			sensorService.moveCount = -9;
			sensorService.applySensitivity();
		}
		// 算法策略1：结合了一个平放摇晃和侧身摇晃算法，灵敏度高一点，适合一些不灵敏的手机
		if (getShakeMode() == 0) {
						
			float values[] = event.values;
			if (values == null) {
				return;
			}
			float x = values[0];
			float y = values[1];
			float z = values[2];

			// A z reading beyond maxZ or below minZ cancels tracking in progress, but leaves
			// peakCount and flipped as they were.
			if (z > sensorService.maxZ || z < sensorService.minZ) {
				sensorService.launching = false;
				sensorService.covered = false;
				return;
			}
			// Large x or y means the phone is held on edge. Setting vibrating here makes the next
			// two in-range events get discarded before tracking can restart.
			if (x > 18 || x < -18 || y > 18 || y < -18) {
				// 反面靠近，停止监测
				sensorService.launching = false;
				sensorService.covered = false;
				sensorService.flipCount = 0;
				sensorService.vibrating = true;
				return;
			}

			// flipCount counts the discarded events and clears vibrating when it reaches 2, so
			// exactly two events are skipped after an edge-on reading.
			if (sensorService.vibrating) {
				sensorService.flipCount++;
				if (sensorService.flipCount == 2) {
					sensorService.vibrating = false;
					sensorService.flipCount = 0;
				}
				return;
			}
			// 准备开始跟踪
			if (!sensorService.launching && z >= sensorService.faceUpZ) {
				sensorService.lastValue = z;
				sensorService.launching = true;
				sensorService.peakCount = 1;
			}
			if (sensorService.launching) {
				// Stage 1 to 2: a negative z with x below 3, while not already flipped, marks the
				// backward tilt and zeroes the running sum.
				if (z < 0 && x < 3 && sensorService.peakCount == 1&&!sensorService.flipped) {// 后仰
					sensorService.peakCount = 2;
					sensorService.flipped = true;
					sensorService.threshold = 0;
				}

			}

			// This block is reached in the same call as the tilt, so the tilt event and the next
			// two each add their truncated z. At stage 4 the sum is divided by 3. Readings of -8,
			// -9 and -7 sum to -24, and -24/3 = -8 is not above -5, so lying flat is accepted.
			// Readings of -3, -4 and -5 average -4, so tracking resets.
			if (sensorService.flipped&&sensorService.peakCount >= 2
					&& sensorService.peakCount <= 4) {// 平放
				if (sensorService.peakCount == 2||sensorService.peakCount == 3) {// 平放
					sensorService.threshold += (int) z;
					sensorService.peakCount++;
					return;
				} else if (sensorService.peakCount == 4) {// 平放
					sensorService.threshold += (int) z;
					sensorService.flipped = false;
					sensorService.threshold /= 3;
					if (sensorService.threshold > -5) {
						sensorService.launching = false;
						sensorService.covered = false;
						sensorService.threshold = 0;
						sensorService.peakCount = 0;
					} else {
						// 找到平放
						sensorService.threshold = 0;
						// On acceptance peakCount stays at 4 and covered is set, which arms the
						// watch block below in this same call. spanCount restarts for that watch.
						sensorService.covered = true;
						sensorService.spanCount = 0;
						Intent sendIntent = new Intent(context, SensorService.class);
						sendIntent.putExtra("sensor_state", 1);
						context.startService(sendIntent);
						if (SensorService.isSensorEnabled()) {
							// 支持震动的手机才震一下
							Vibrator vibrator = (Vibrator) context
									.getSystemService (Context.VIBRATOR_SERVICE);
							vibrator.vibrate(new long[] { 0, 50 }, -1);
						}
					}
				}
			}
			// While covered at stage 4, each event adds to spanCount, and the accepting event
			// itself counts as the first. A return to face-up sends sensor_state 0. Reaching 8
			// events without one drops the watch without notifying the service.
			if (sensorService.covered && sensorService.peakCount == 4) {// 平放监测
				sensorService.spanCount++;
				if (z >= sensorService.faceUpZ) {
					sensorService.launching = false;
					sensorService.covered = false;
					sensorService.peakCount = 0;
					Intent sendIntent = new Intent(context, SensorService.class);
					sendIntent.putExtra("sensor_state", 0);
					context.startService(sendIntent);
				} else if (sensorService.spanCount == 8) {// 跨度太大
					sensorService.spanCount = 0;
					sensorService.launching = false;
					sensorService.covered = false;
					sensorService.peakCount = 0;
				}
			}
		} else if (getShakeMode() == 1) {
			// 算法策略2：这里是纯侧身摇晃算法，适合比较灵敏的手机
			float values[] = event.values;
			if (values == null) {
				return;
			}
			float x = values[0];
			float y = values[1];
			float z = values[2];

			// Same limit, edge-on and skip handling as strategy 1.
			if (z > sensorService.maxZ || z < sensorService.minZ) {
				sensorService.launching = false;
				sensorService.covered = false;
				return;
			}	
			if (x > 18 || x < -18 || y > 18 || y < -18) {
				// 反面靠近，停止监测
				sensorService.launching = false;
				sensorService.covered = false;
				sensorService.flipCount = 0;
				sensorService.vibrating = true;
				return;
			}

			if (sensorService.vibrating) {
				sensorService.flipCount++;
				if (sensorService.flipCount == 2) {
					sensorService.vibrating = false;
					sensorService.flipCount = 0;
				}
				return;
			}

			// 准备开始跟踪
			if (!sensorService.launching && z >= sensorService.faceUpZ) {
				sensorService.lastValue = z;
				sensorService.launching = true;
				sensorService.peakCount = 1;
			}
			if (sensorService.launching) {
				if (z < 0 && x < 3 && sensorService.peakCount == 1&&!sensorService.flipped) {// 后仰
					sensorService.peakCount = 2;
					sensorService.flipped = true;					
					sensorService.threshold = 0;
				}

			}

			// Same staging as strategy 1, but stages 2 through 8 only add and return, so the tilt
			// event and the seven after it give eight samples. Eight readings of -6 sum to -48,
			// and -48/8 = -6, so lying flat is accepted.
			if (sensorService.flipped&&sensorService.peakCount >= 2
					&& sensorService.peakCount <= 9) {// 平放
				if (sensorService.peakCount >= 2
						&& sensorService.peakCount <= 8) {// 平放					
					sensorService.threshold += (int) z;
					sensorService.peakCount++;
					return;
				} else if (sensorService.peakCount == 9) {// 平放					
					sensorService.threshold += (int) z;
					sensorService.flipped = false;
					sensorService.threshold /= 8;
					if (sensorService.threshold > -5) {
						sensorService.launching = false;
						sensorService.covered = false;
						sensorService.threshold = 0;
						sensorService.peakCount = 0;
					} else {
						// 找到平放												
						sensorService.threshold = 0;
						sensorService.covered = true;
						sensorService.spanCount = 0;
						Intent sendIntent = new Intent(context, SensorService.class);
						sendIntent.putExtra("sensor_state", 1);
						context.startService(sendIntent);
						if (SensorService.isSensorEnabled()) {
							// 支持震动的手机才震一下
							Vibrator vibrator = (Vibrator) context
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(new long[] { 0, 50 }, -1);
						}
					}
				}
			}
			// The watch here allows 26 events instead of 8 before giving up.
			if (sensorService.covered && sensorService.peakCount == 9) {// 平放监测
				sensorService.spanCount++;				
				if (z >= sensorService.faceUpZ) {
					sensorService.launching = false;
					sensorService.covered = false;
					sensorService.peakCount = 0;
					Intent sendIntent = new Intent(context, SensorService.class);
					sendIntent.putExtra("sensor_state", 0);
					context.startService(sendIntent);
				} else if (sensorService.spanCount == 26) {// 跨度太大
					sensorService.spanCount = 0;
					sensorService.launching = false;
					sensorService.covered = false;
					sensorService.peakCount = 0;
				}
			}

		}
	}
}

/*
 * Shows the app icon as a floating overlay window while the floating option is on. Each start
 * either removes the icon (option off) or adds it once and restarts a timer whose FloatingHideTask
 * fires after HIDE_DELAY ms, so every new start keeps it visible ten more seconds. The touch
 * listener moves the window through moveTo. The shown flag guards every add, update and remove, so
 * the view is never added twice or removed when it is absent.
 */
package itop.mobile.simplenote.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.R;

import java.util.Timer;

/**
 * 悬浮图标服务: 悬浮功能启用时显示可拖动的图标, 点击打开记事主界面, 一段时间后自动隐藏.
 */
public class HelpFloatingService extends Service {

	private static final long HIDE_DELAY = 10000;

	WindowManager.LayoutParams layoutParams = null;
	// 是否正在拖动
	boolean dragging = false;
	private WindowManager windowManager = null;
	private ImageView iconView = null;
	private boolean shown = false;
	private Timer timer = null;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The overlay type depends on the platform level: TYPE_APPLICATION_OVERLAY from Android O
		// on, TYPE_PHONE before. FLAG_NOT_FOCUSABLE lets key input pass to the app underneath.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With left-top gravity, the x and y given to moveTo are offsets from the screen's
		// top-left corner.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		iconView = new ImageView(this);
		iconView.setImageResource(R.drawable.app_note_icon);
		iconView.setOnTouchListener(new FloatingTouchListener(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!Boolean.parseBoolean(NoteApplication.getInstance().getAppSettings().floatingOpenFlag)) {
			hideView();
			return START_NOT_STICKY;
		}
		if (!shown) {
			windowManager.addView(iconView, layoutParams);
			shown = true;
		}
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot take new tasks, so a fresh one is created on every start.
		timer = new Timer();
		timer.schedule(new FloatingHideTask(this), HIDE_DELAY);
		return START_NOT_STICKY;
	}

	/** 隐藏悬浮图标并结束服务, 可在任意线程调用 */
	void hideView() {
		// Window changes must happen on the main thread, and the timer task runs on the Timer's
		// own thread, hence the post.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (shown) {
					windowManager.removeView(iconView);
					shown = false;
				}
				stopSelf();
			}
		});
	}

	void moveTo(int x, int y) {
		layoutParams.x = x;
		layoutParams.y = y;
		if (shown) {
			windowManager.updateViewLayout(iconView, layoutParams);
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (shown) {
			windowManager.removeView(iconView);
			shown = false;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

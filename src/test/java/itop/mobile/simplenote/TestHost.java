/*
 * A JUnit rule plus static helpers shared by the tests. As a TemporaryFolder it starts AppServer
 * on a free loopback port serving from the folder's root and exports that address in the
 * simplenote.server system property. On teardown it waits for the app's threads, then stops the
 * server and deletes the folder. The static helpers drive Robolectric's main looper: idle runs
 * what is queued, waitFor and settle also wait for the app's own threads, launch starts activities
 * the way the platform would, and the touch helpers synthesize gestures.
 */
package itop.mobile.simplenote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/**
 * Shared by the tests. As a rule: the server replacement on a free loopback port, its data in this
 * temporary folder, simplenote.server pointing at it; at the end the app's threads finish before it stops.
 */
public class TestHost extends TemporaryFolder {
	public HttpServer http;

	@Override
	protected void before() throws Throwable {
		super.before();
		// Port 0 lets the system pick a free port, which is read back from the server's address on
		// the next line.
		http = AppServer.start(0, getRoot());
		System.setProperty("simplenote.server", "http://127.0.0.1:" + http.getAddress().getPort());
	}

	@Override
	protected void after() {
		try {
			// App threads are joined before the property is cleared and the server stopped, so a
			// request still running neither meets a stopped server nor spills into the next test;
			// each join waits at most 20 s.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (isAppThread(t)) {
					t.join(20000);
				}
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored and teardown goes on, so the server is still stopped
			// and the folder deleted.
			Thread.currentThread().interrupt();
		}
		System.clearProperty("simplenote.server");
		http.stop(0);
		// The folder is deleted last, after nothing can write to it any more.
		super.after();
	}

	/** A file of the server's data folder. */
	public String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(getRoot(), path).toPath()), StandardCharsets.UTF_8);
	}

	public void write(String path, String text) throws IOException {
		File file = new File(getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static boolean isAppThread(Thread t) {
		// Only threads whose own class is declared in the app's package count; a plain Thread
		// running an app Runnable has a java.lang class name and is not waited for.
		return t.getClass().getName().startsWith("itop.mobile.simplenote.");
	}

	private static boolean appThreadRuns() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (isAppThread(t)) {
				return true;
			}
		}
		return false;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until done holds and the app's own threads (which post to it and share the
	 * database with the test) have ended; 20 s at most.
	 */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0;; i++) {
			// Runs whatever the app's threads have posted so far, which may in turn end those
			// threads.
			idle();
			// threads first: once none runs, all that they posted is queued, and the queue must be empty
			if (!appThreadRuns() && shadowOf(Looper.getMainLooper()).isIdle() && done.getAsBoolean()) {
				return;
			}
			// 2000 rounds with at least a 10 ms sleep each put the bound at about 20 s.
			assertTrue("not done after 20 s", i < 2000);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the app's threads finish and runs what they posted. */
	public static void settle() {
		waitFor(() -> true);
	}

	/** As on Android, an activity that finishes in onCreate is not started. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
		// An activity that called finish during onCreate is returned created but never started,
		// resumed or made visible.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		return controller.get();
	}

	/** The main screen of a fresh install, after the welcome tour left with a fling. */
	public static SimpleNoteActivityGroup firstRun() throws ClassNotFoundException {
		Activity start = launch(new Intent(Intent.ACTION_MAIN).setClassName("itop.mobile.simplenote",
				SimpleNoteActivityGroup.class.getName()));
		// On a fresh install the launcher's first start is the welcome tour; the fling ends it,
		// and the tour's next start is the main group.
		Activity welcome = launch(shadowOf(start).getNextStartedActivity());
		flingLeft(welcome);
		return (SimpleNoteActivityGroup) launch(shadowOf(welcome).getNextStartedActivity());
	}

	/** A left fling across the screen, as on the last page of the welcome tour. */
	public static void flingLeft(Activity activity) {
		long t = SystemClock.uptimeMillis();
		// x falls from 400 to 250 to 100 within 40 ms, 300 px leftwards, fast enough to count as a
		// fling.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/** A finger held on the list's row for a second, then lifted. */
	public static void longPress(ListView list, View row) {
		long t = SystemClock.uptimeMillis();
		// The middle of the row, in the list's own coordinates.
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Advancing the main looper's clock by a second lets the long-press timeout fire while the
		// finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The up event is stamped with the clock after the wait, so the gesture lasts the full
		// second.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		idle();
	}
}

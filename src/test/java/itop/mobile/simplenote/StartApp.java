/*
 * Walks the app from its launcher activity through every activity it starts and dumps the final
 * screen as text and as a PNG image. launch builds each activity from the previous one's started
 * intent until nothing more is started or an intent names no component. A welcome tour on the way
 * is left with a left fling. The last screen's decor view is laid out at 480 by 800 pixels. Its
 * visible texts are printed depth first, and the same view is drawn into a bitmap written to the
 * path in the screen property.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.flingLeft;
import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.launch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: `mvn -q test -Dtest=StartApp` (not one of the tests). The server
 * replacement runs on a free loopback port; the launcher is created through the real NoteApplication and
 * every activity it hands on to is started in turn. On the welcome tour (first run) it flings left like a
 * user. It prints the texts on the screen and draws the window into target/screen.png (-Dscreen=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Rule
	public final TestHost server = new TestHost();

	@Test
	public void start() throws Exception {
		Activity activity = launch(new Intent(Intent.ACTION_MAIN).setClassName("itop.mobile.simplenote",
				SimpleNoteActivityGroup.class.getName()));
		Intent next;
		// An implicit intent, one without a component, ends the walk, since launch needs a class
		// name to build the activity.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
			activity = launch(next);
			if (activity instanceof WelcomeActivity) {
				flingLeft(activity);
			}
		}
		idle();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out by hand at a fixed 480 by 800 gives the view tree real sizes
		// before its texts are read and it is drawn.
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		printTexts(root);
		Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File png = new File(System.getProperty("screen", "target/screen.png"));
		// The default path is relative, so its folder is created from the absolute path.
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window drawn into " + png.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// A hidden view ends the walk for its whole subtree, so texts of hidden pages or dialogs
		// are not printed.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}

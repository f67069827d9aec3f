/*
 * Drives the editor inside SimpleNoteActivityGroup with native graphics in its three modes, text
 * "0", handwriting "1" and graffiti "2", along with the picture browser, undo, the Back prompts
 * and sharing. startGroup stores first-run and shortcut flags, takes the network away and builds
 * the group, whose current tab is the editor. paint and click always act on
 * group.getCurrentActivity(), so after a save has switched tabs the same calls reach the list or
 * the browser. Strokes are synthetic down, move, move, up sequences, and timed work such as the
 * handwriting commit or the loading of thumbnails is awaited with waitFor or settle. Saved notes
 * are checked through the files in FileHelper's folders or through the TextNote DAO, and shares
 * through the static IWXAPI.SENT and StatusesAPI.POSTED lists, which tests clear first.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.settle;
import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.api.StatusesAPI;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.font.FontsInfo;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.view.SketchView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The editor (text, handwriting, graffiti) and the picture browser, from the launcher group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPaintTest {

	@Rule
	public final TestHost server = new TestHost(); // the save's list and browser threads end within each test
	private ActivityController<SimpleNoteActivityGroup> controller;
	private SimpleNoteActivityGroup group;

	@Before
	public void startGroup() {
		NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();
		// Starts each test with no active network, so the mail button first meets the offline
		// case.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		AppSettings settings = app.getAppSettings();
		// The flags are strings and are stored before the group is built, so its start-up reads
		// them.
		settings.firstTimeFlag = "false";
		settings.shortCutFlag = "true";
		app.setAppSettings(settings);
		controller = Robolectric.buildActivity(SimpleNoteActivityGroup.class).setup();
		group = controller.get();
		// idle runs the start-up work the group posted to the main looper.
		idle();
	}

	private FingerPaint paint() {
		// The cast holds only while the editor is the current tab.
		return (FingerPaint) group.getCurrentActivity();
	}

	private void click(int id) {
		// performClick returns false when the view has no click listener, which fails the test
		// here.
		assertTrue(group.getCurrentActivity().findViewById(id).performClick());
		idle();
	}

	/** Switches the toolbar's mode button until the editor is in the given mode. */
	private FingerPaint mode(String mode) {
		// Each press moves one mode on, "1" to "2" to "0" as modesCycleFromTheSettingsDefault
		// shows; the loop has no limit, so only modes the button reaches may be asked for.
		while (!mode.equals(paint().getMode())) {
			click(R.id.toolbar_change_mode_id);
		}
		return paint();
	}

	/** A stroke from (x0, y0) to (x1, y1) through its middle. */
	private static void stroke(SketchView view, int x0, int y0, int x1, int y1) {
		// For (100, 100) to (140, 150) the events are DOWN at (100, 100), MOVE at (120, 125), MOVE
		// and UP at (140, 150); integer division rounds the midpoint down.
		int[][] points = {{MotionEvent.ACTION_DOWN, x0, y0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2},
				{MotionEvent.ACTION_MOVE, x1, y1}, {MotionEvent.ACTION_UP, x1, y1}};
		for (int[] p : points) {
			MotionEvent e = MotionEvent.obtain(0, 0, p[0], p[1], p[2], 0);
			view.dispatchTouchEvent(e);
			// Each event goes back to the pool once it has been dispatched.
			e.recycle();
		}
	}

	private static ImageSpan[] images(FingerPaint paint) {
		// A committed handwriting character is an ImageSpan in backgroundEdit's text, one span per
		// character.
		Spanned text = paint.backgroundEdit.getText();
		return text.getSpans(0, text.length(), ImageSpan.class);
	}

	private static Bitmap lastImage(FingerPaint paint) {
		ImageSpan[] images = images(paint);
		// The last span in the array is taken as the newest character; its bitmap size is the
		// character's box.
		return ((BitmapDrawable) images[images.length - 1].getDrawable()).getBitmap();
	}

	private static String[] files(String dir) {
		String[] names = new File(dir).list();
		// list gives null for a folder that does not exist, which counts here as empty.
		return names == null ? new String[0] : names;
	}

	/** Saves from the editor's toolbar: the browser comes up with the one picture. */
	private BrowserActivity save() throws Exception {
		click(R.id.toolbar_save_id);
		final BrowserActivity browser = (BrowserActivity) group.getCurrentActivity();
		// The save switches the group to the browser, which fills its adapter later; waiting for
		// one item lets a following tap find it.
		waitFor(() -> browser.imageAdapter.getCount() == 1);
		return browser;
	}

	private void share(int item) {
		click(R.id.toolbar_share_id);
		// Item 0 posts through StatusesAPI, 1 starts ACTION_SEND, 2 opens QuickSendSmsActivity and
		// 3 sends through IWXAPI, as the share tests show.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
		idle();
	}

	@Test
	public void textNoteSavedFromTheEditorIsInTheList() throws Exception {
		assertEquals("0", paint().getMode());
		paint().noteEditText.setText("Buy milk and bread tomorrow");
		click(R.id.toolbar_save_id);

		final TextNoteActivity listTab = (TextNoteActivity) group.getCurrentActivity();
		waitFor(() -> listTab.adapter.getCount() == 1);
		TextNote note = (TextNote) listTab.adapter.getItem(0);
		// The title is the first 15 characters of the content, "Buy milk and br".
		assertEquals("Buy milk and br", note.title);
		assertEquals("Buy milk and bread tomorrow", note.content);
	}

	@Test
	public void handwritingAStrokeAndWaitingCommitsACharacter() throws Exception {
		final FingerPaint paint = mode("1");
		stroke(paint.sketchView, 100, 100, 140, 150);
		// Nothing is committed while the timer has not yet run.
		assertEquals(0, images(paint).length);
		// committed by the timer, 500 ms after the pen lifts
		waitFor(() -> images(paint).length == 1);
		// the character's own box (40x50, small enough to keep its size), not one from (0, 0)
		assertEquals(40, lastImage(paint).getWidth());
		// The 40x50 box comes from the stroke's extent: 140 - 100 wide and 150 - 100 high.
		assertEquals(50, lastImage(paint).getHeight());

		// the next character starts a new box
		stroke(paint.sketchView, 200, 100, 230, 140);
		waitFor(() -> paint.backgroundEdit.getText().length() == 2);
		// Again the stroke's extent: 230 - 200 = 30 wide, 140 - 100 = 40 high.
		assertEquals(30, lastImage(paint).getWidth());
		assertEquals(40, lastImage(paint).getHeight());
		// Each committed character adds one entry to the font list.
		assertEquals(2, paint.getFontsInfo().getFontList().size());

		// undo with no open stroke takes back the last character
		click(R.id.toolbar_undo_id);
		assertEquals(1, paint.backgroundEdit.getText().length());
		// a new stroke takes one undo, the next one the character before it
		stroke(paint.sketchView, 300, 100, 330, 140);
		click(R.id.toolbar_undo_id);
		click(R.id.toolbar_undo_id);
		assertEquals(0, paint.backgroundEdit.getText().length());
	}

	@Test
	public void undoAfterWritingOnAReopenedNoteTakesBackOnlyTheLastCharacter() throws Exception {
		final FingerPaint paint = mode("1");
		stroke(paint.sketchView, 100, 100, 140, 150);
		waitFor(() -> images(paint).length == 1);
		stroke(mode("2").sketchView, 200, 100, 230, 140); // a drawing stays open
		// Saving leaves one thumbnail; tapping it reopens the picture in the editor with its
		// character.
		save().thumbnailGrid.performItemClick(null, 0, 0);
		idle();
		final FingerPaint opened = mode("1");
		stroke(opened.sketchView, 250, 100, 280, 140);
		// The reopened note keeps its first character, so the new one makes two spans.
		waitFor(() -> images(opened).length == 2);
		click(R.id.toolbar_undo_id);
		assertEquals(1, images(opened).length);
		// One font entry left shows the undo took back only the new character, not the one loaded
		// from the saved note.
		assertEquals(1, opened.getFontsInfo().getFontList().size());
	}

	@Test
	public void undoTakesBackTheLastStrokeAndRedrawsTheOthersInTheirColour() {
		FingerPaint paint = mode("2");
		// The color button shows the color toolbar, and red is chosen before drawing.
		click(R.id.toolbar_color_id);
		assertEquals(View.VISIBLE, paint.colorToolbar.getVisibility());
		click(R.id.color_toolbar_red_id);
		SketchView sketch = paint.sketchView;
		stroke(sketch, 20, 20, 20, 120);
		stroke(sketch, 100, 20, 100, 120);
		// (100, 70) lies on the second vertical stroke, x = 100 from y 20 to 120; a non-zero alpha
		// shows it was drawn.
		assertNotEquals(0, Color.alpha(sketch.getBitmap().getPixel(100, 70)));

		click(R.id.toolbar_undo_id);
		// After undo that pixel is transparent again, while (20, 70) on the first stroke is
		// redrawn in paint_color_red.
		assertEquals(0, Color.alpha(sketch.getBitmap().getPixel(100, 70)));
		assertEquals(paint.getResources().getColor(R.color.paint_color_red), sketch.getBitmap().getPixel(20, 70));
		FontsInfo fonts = paint.getFontsInfo();
		// One entry left in the path info's point list: the undone stroke was removed from it as
		// well as from the bitmap.
		assertEquals(1, ((FontsInfo.MyFont) fonts.getFontList().get(0)).getPathInfo().getPathInfoPointList().size());
	}

	@Test
	public void savedDrawingWritesItsFilesShowsInTheBrowserAndOpensAgain() throws Exception {
		stroke(mode("2").sketchView, 50, 60, 150, 160);
		// every share saves first (item 1: the e-mail app); a second one overwrites the same note
		for (int i = 0; i < 2; i++) {
			share(1);
			// Sharing starts an ACTION_SEND for an image through the application.
			Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/*", send.getType());
			// A fresh stroke after each share gives the next save a changed drawing.
			stroke(paint().sketchView, 60, 60, 160, 160);
		}
		// One thumbnail after two shares shows the second save overwrote the first.
		assertEquals(1, files(FileHelper.thumbnailDir).length);
		String name = files(FileHelper.thumbnailDir)[0];
		// Dropping the last four characters of the thumbnail name gives the base the .pathinfo
		// file is named after.
		String base = name.substring(0, name.length() - 4);

		BrowserActivity browser = save();
		assertEquals(1, files(FileHelper.thumbnailDir).length);
		// The folder constants are joined directly with file names; the full picture has the
		// thumbnail's name in saverDir.
		assertTrue(new File(FileHelper.saverDir + name).isFile());
		assertTrue(new File(FileHelper.fontsInfoDir + base + ".pathinfo").isFile());
		// The browser lists the thumbnail path, not the full picture.
		assertEquals(FileHelper.thumbnailDir + name, browser.imagePaths.get(0));

		// a tap opens it in the editor, strokes and all
		browser.thumbnailGrid.performItemClick(null, 0, 0);
		idle();
		FingerPaint paint = paint();
		// Reopening restores graffiti mode and points the editor at the full picture in saverDir.
		assertEquals("2", paint.getMode());
		assertEquals(FileHelper.saverDir + name, paint.getImagePath());
		FontsInfo fonts = paint.getFontsInfo();
		// Three strokes are kept: one before sharing and one after each of the two shares.
		assertEquals(3, ((FontsInfo.MyFont) fonts.getFontList().get(0)).getPathInfo().getPathInfoPointList().size());
	}

	@Test
	public void deleteModeRemovesThePictureFiles() throws Exception {
		stroke(mode("2").sketchView, 50, 60, 150, 160);
		final BrowserActivity browser = save();
		GridView grid = browser.thumbnailGrid;
		// A long press turns on selectMode, in which a tap deletes the item together with its
		// three files.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertTrue(browser.selectMode);
		grid.performItemClick(null, 0, 0);
		// The empty prompt is awaited because the browser updates after the tap returns.
		waitFor(() -> browser.emptyPromptLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(0, files(FileHelper.thumbnailDir).length);
		assertEquals(0, files(FileHelper.saverDir).length);
		assertEquals(0, files(FileHelper.fontsInfoDir).length);

		// back leaves delete mode, not the screen
		browser.onBackPressed();
		assertFalse(browser.selectMode);
		assertFalse(browser.isFinishing());
	}

	@Test
	public void backWithAnUnsavedCharacterAsksAndSaveKeepsIt() throws Exception {
		final FingerPaint paint = mode("1");
		stroke(paint.sketchView, 100, 100, 140, 150);
		waitFor(() -> images(paint).length == 1);
		// With a committed but unsaved character, Back opens a prompt whose positive button saves
		// and finishes.
		paint.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(paint.isFinishing());
		// The save writes one file each to saverDir, thumbnailDir and fontsInfoDir.
		assertEquals(1, files(FileHelper.saverDir).length);
		assertEquals(1, files(FileHelper.thumbnailDir).length);
		assertEquals(1, files(FileHelper.fontsInfoDir).length);
	}

	/** Types into a new text note, presses Back and answers the save/discard prompt. */
	private void typeThenBack(int answer, int rows) {
		FingerPaint paint = paint();
		paint.noteEditText.append("Pick up parcel at the post office");
		paint.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// answer is a DialogInterface button constant; rows is the note count the DAO must hold
		// after the screen finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		idle();
		assertTrue(paint.isFinishing());
		assertEquals(rows, NoteApplication.getInstance().getTextNoteDao().count());
	}

	@Test
	public void backAfterTypingAsksAndSaveStoresTheNote() {
		typeThenBack(DialogInterface.BUTTON_POSITIVE, 1);
	}

	@Test
	public void backAfterTypingAsksAndDiscardStoresNone() {
		typeThenBack(DialogInterface.BUTTON_NEGATIVE, 0);
	}

	@Test
	public void drawingSharedToWeChatIsSentAsAPicture() {
		stroke(mode("2").sketchView, 50, 60, 150, 160);
		// SENT is static and outlives a test, so it is emptied before sharing.
		IWXAPI.SENT.clear();
		share(3);
		// For a drawing, item 3 sends a WXImageObject whose path is the editor's saved image path.
		assertEquals(paint().getImagePath(), ((WXImageObject) IWXAPI.SENT.get(0).message.mediaObject).imagePath);
	}

	@Test
	public void shareItemsFollowThePlatformList() {
		paint().noteEditText.setText("Meeting at nine");
		StatusesAPI.POSTED.clear();
		IWXAPI.SENT.clear();
		share(0);
		// Item 0 posts the note text as the first value of the first StatusesAPI entry.
		assertEquals("Meeting at nine", StatusesAPI.POSTED.get(0)[0]);
		share(3);
		assertEquals("Meeting at nine", ((WXTextObject) IWXAPI.SENT.get(0).message.mediaObject).text);
		// Clearing the started activities lets the next one read be the SMS screen's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		share(2);
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QuickSendSmsActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("Meeting at nine", ((TextNote) sms.getSerializableExtra("text_note_model_data")).content);
	}

	@Test
	public void modesCycleFromTheSettingsDefault() {
		NoteApplication app = NoteApplication.getInstance();
		AppSettings settings = app.getAppSettings();
		// insertModeFlag 1 makes a new note start in handwriting, and fontSizeIndex 0 gives the 28
		// sp text asserted below.
		settings.insertModeFlag = 1;
		settings.fontSizeIndex = 0;
		app.setAppSettings(settings);
		// The handnote tab, then create, opens a new note in the editor.
		group.findViewById(R.id.top_menu_handnote_id).performClick();
		group.findViewById(R.id.top_menu_create_id).performClick();
		idle();
		FingerPaint paint = paint();
		assertEquals("1", paint.getMode());
		// Handwriting mode shows the space button and hides paste; graffiti shows the color
		// button.
		assertEquals(View.VISIBLE, paint.findViewById(R.id.toolbar_space_id).getVisibility());
		assertEquals(View.GONE, paint.findViewById(R.id.toolbar_paste_id).getVisibility());
		click(R.id.toolbar_change_mode_id);
		assertEquals("2", paint.getMode());
		assertEquals(View.VISIBLE, paint.findViewById(R.id.toolbar_color_id).getVisibility());
		click(R.id.toolbar_change_mode_id);
		assertEquals("0", paint.getMode());
		assertEquals(View.VISIBLE, paint.noteEditText.getVisibility());
		// getTextSize is in pixels, so 28 sp is 28 times scaledDensity.
		assertEquals(28 * paint.getResources().getDisplayMetrics().scaledDensity, paint.noteEditText.getTextSize(), 0.01);
		assertEquals(paint.getString(R.string.new_text_note_title),
				((TextView) group.findViewById(R.id.simple_note_title_text_id)).getText().toString());
	}

	@Test
	public void photoNoteTakesTheCameraPictureAsItsBackground() throws Exception {
		// The add button opens the group's dialog, whose text_note_paizhao_id item starts the
		// camera.
		group.findViewById(R.id.right_add_btn_id).performClick();
		group.dialog.findViewById(R.id.text_note_paizhao_id).performClick();
		idle();
		FingerPaint paint = paint();
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 200x100 landscape JPEG is written where EXTRA_OUTPUT points, as a camera would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// takePhotoTimes is read before the result so the increment can be checked.
		int taken = NoteApplication.getInstance().getUsageStats().takePhotoTimes;
		// the camera's answer reaches the tab through the group, before the group resumes it
		controller.pause().stop();
		// dispatchActivityResult is called by reflection with the FingerPaint class name as the
		// first string, request code 100, RESULT_OK, no data and "camera" as the last string.
		ReflectionHelpers.callInstanceMethod(group, "dispatchActivityResult", from(String.class, FingerPaint.class.getName()),
				from(int.class, 100), from(int.class, Activity.RESULT_OK), from(Intent.class, null),
				from(ComponentCaller.class, null), from(String.class, "camera"));
		controller.restart().resume();
		idle();
		assertEquals("2", paint.getMode());
		// The photo replaces the default background and graffiti mode is chosen.
		assertFalse(paint.defaultBackground);
		assertEquals(taken + 1, NoteApplication.getInstance().getUsageStats().takePhotoTimes.intValue());
		// landscape photos are turned upright
		Bitmap background = ((BitmapDrawable) paint.backgroundEdit.getBackground()).getBitmap();
		assertTrue(background.getHeight() > background.getWidth());

		// Saving writes the photo background into backgroundDir.
		click(R.id.toolbar_save_id);
		assertEquals(1, files(FileHelper.backgroundDir).length);
	}

	@Test
	public void anOpenedNoteIsUpdatedNotAddedAgain() throws Exception {
		TextNote stored = new TextNote();
		stored.title = "Old text";
		stored.content = "Old text";
		stored.type = 0;
		stored.time = "2026-01-01 10:00:00";
		// insert returns the new row id as a long; it goes into rowId so the intent below carries
		// it.
		stored.rowId = (int) NoteApplication.getInstance().getTextNoteDao().insert(stored);
		// newIntent with the note-detail flag loads the stored note into the editor.
		controller.newIntent(new Intent(group, SimpleNoteActivityGroup.class)
				.putExtra("finger_paint_income_flag", "page_income_note_detail").putExtra("text_note_model_data", stored));
		idle();
		assertEquals("Old text", paint().noteEditText.getText().toString());
		paint().noteEditText.setText("New text");
		click(R.id.toolbar_save_id);
		settle(); // the list tab it opens loads on a thread
		TextNote note = NoteApplication.getInstance().getTextNoteDao().findById(stored.rowId);
		// The save updated the existing row: its content changed and the count stays 1.
		assertEquals("New text", note.content);
		assertEquals(1, NoteApplication.getInstance().getTextNoteDao().count());
	}

	@Test
	public void mailButtonNeedsTheNetworkAndSendsTheNoteAsText() {
		paint().noteEditText.setText("Report for Monday");
		click(R.id.toolbar_email_id);
		// Offline, the mail button only shows a toast and starts nothing.
		assertEquals(paint().getString(R.string.network_unavailable_str), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		NoteApplication app = NoteApplication.getInstance();
		// A connected Wi-Fi network and the accredit flag set let the button go on to
		// EmailActivity.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		UsageStats stats = app.getUsageStats();
		stats.isAccreditFlag = "true";
		app.setUsageStats(stats);
		click(R.id.toolbar_email_id);
		Intent mail;
		// Other activities may be started first, so started intents are taken until
		// EmailActivity's comes up.
		do {
			mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!EmailActivity.class.getName().equals(mail.getComponent().getClassName()));
		// input_mode false marks a text note, which travels in text_note_model_data.
		assertFalse(mail.getBooleanExtra("input_mode", true));
		assertEquals("Report for Monday", ((TextNote) mail.getSerializableExtra("text_note_model_data")).content);
	}
}

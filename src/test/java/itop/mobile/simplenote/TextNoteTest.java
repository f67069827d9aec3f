/*
 * Checks the text-note list tab inside SimpleNoteActivityGroup: which notes it lists and in what
 * order, search, the long-press menu's actions, and the detail screen's paging, sharing and return
 * to editing. Before each test, four notes are stored and the first-run flag is turned off. The
 * group is then built and opened on the text-note tab, and settle lets loading finish before the
 * list is read. Menu actions are reached by calling the long-click listener directly and picking a
 * dialog item by index. Results are read from started intents, toasts, the database and the
 * server's data folder.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXTextObject;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The note-list tab, its long-press menu and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TextNoteTest {

	@Rule
	public final TestHost server = new TestHost();

	private ActivityController<SimpleNoteActivityGroup> groupController;
	private SimpleNoteActivityGroup group;
	private TextNoteActivity listTab;

	@Before
	public void openListTab() {
		NoteApplication app = NoteApplication.getInstance();
		AppSettings settings = app.getAppSettings();
		// With the first-run flag off, the group opens its main screen instead of handing on to
		// the welcome tour.
		settings.firstTimeFlag = "false";
		app.setAppSettings(settings);
		// Times rise from the first note to the fourth; the type 3 note never shows in the list or
		// in search results below, while types 0 and 100 do.
		addNote("old note", "2024-01-01 08:00:00", 0);
		addNote("apple pie", "2024-01-02 08:00:00", 100);
		addNote("newest note", "2024-01-03 08:00:00", 0);
		addNote("hidden apple", "2024-01-04 08:00:00", 3);
		groupController = Robolectric.buildActivity(SimpleNoteActivityGroup.class).setup();
		group = groupController.get();
		group.findViewById(R.id.top_menu_textnote_id).performClick();
		// Clicking the text-note tab makes the list activity the group's current child.
		listTab = (TextNoteActivity) group.getCurrentActivity();
		settle();
	}

	private static void addNote(String content, String time, int type) {
		TextNote note = new TextNote();
		note.title = content;
		note.content = content;
		note.time = time;
		note.type = type;
		NoteApplication.getInstance().getTextNoteDao().insert(note);
	}

	private ListView listView() {
		return (ListView) listTab.findViewById(R.id.text_note_listview_id);
	}

	private List<String> shownContents() {
		List<String> contents = new ArrayList<String>();
		for (int i = 0; i < listView().getAdapter().getCount(); i++) {
			// Items are read from the adapter, not from row views, so rows need not be laid out.
			contents.add(((TextNote) listView().getAdapter().getItem(i)).content);
		}
		return contents;
	}

	private void longPressMenu(int row, int item) {
		// Calls the listener directly, with the row as both position and id and no view; the menu
		// dialog it shows is then clicked by item index.
		listView().getOnItemLongClickListener().onItemLongClick(listView(), null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listShowsTextNotesNewestFirstAndSearchFilters() {
		List<String> all = Arrays.asList("newest note", "apple pie", "old note");
		// Newest first by time, with the type 3 note left out.
		assertEquals(all, shownContents());

		// The search button is clicked once before and once after the text is typed; only after
		// the second click and a settle does the list narrow.
		group.searchButton.performClick();
		group.searchEdit.setText("apple");
		group.searchButton.performClick();
		settle();
		// Only one of the two notes containing the search text is listed, because the other is the
		// type 3 note.
		assertEquals(Arrays.asList("apple pie"), shownContents());

		// Back leaves the search and shows the full list again.
		group.backButton.performClick();
		settle();
		assertEquals(all, shownContents());
	}

	@Test
	public void deleteAfterConfirmRemovesTheRow() {
		// The row id is read before deleting so the database can be checked for it afterwards.
		Integer id = ((TextNote) listTab.shownNotes.get(1)).rowId;
		// Menu item 5 is delete, which asks for confirmation before anything is removed.
		longPressMenu(1, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("newest note", "old note"), shownContents());
		assertNull(NoteApplication.getInstance().getTextNoteDao().findById(id));
	}

	@Test
	public void detailPagesAndOpensTheShownNoteForEdit() {
		group.searchButton.performClick();
		group.searchEdit.setText("note");
		group.searchButton.performClick();
		settle();
		listView().performItemClick(null, 0, 0);
		Intent open = nextStarted();
		assertEquals(TextNoteDetailActivity.class.getName(), open.getComponent().getClassName());
		// The search text travels to the detail screen, which pages only through notes that match
		// it.
		assertEquals("note", open.getStringExtra("text_note_condition_data"));

		TextNoteDetailActivity detail = Robolectric.buildActivity(TextNoteDetailActivity.class, open).setup().get();
		ViewFlipper flipper = (ViewFlipper) detail.findViewById(R.id.vf_simple_mail_content_id);
		// Two pages because exactly two listed notes contain the text, newest first.
		assertEquals(2, flipper.getChildCount());
		assertEquals("newest note", detail.currentNote.content);
		int width = detail.getResources().getDisplayMetrics().widthPixels;
		// A tap on the left quarter asks for the previous page; on the first page that only shows
		// a toast. A tap on the right quarter then moves to child 1, the older note.
		tap(detail, width / 4);
		assertEquals(getString(R.string.flipper_first_page_str), ShadowToast.getTextOfLatestToast());
		tap(detail, width * 3 / 4);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("old note", detail.currentNote.content);

		// Share item 1 sends the shown page's note as plain mail text; item 2 starts a screen with
		// the note as an extra.
		share(detail, 1);
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("old note", mail.getStringExtra(Intent.EXTRA_TEXT));
		share(detail, 2);
		assertEquals("old note", ((TextNote) nextStarted().getSerializableExtra("text_note_model_data")).content);
		share(detail, 3);
		// IWXAPI.SENT collects the requests sent through that API; its last entry's text object
		// must hold the shown page's note.
		WXTextObject sent = (WXTextObject) IWXAPI.SENT.get(IWXAPI.SENT.size() - 1).message.mediaObject;
		assertEquals("old note", sent.text);

		// Back to edit hands the shown note to the group and finishes the detail screen.
		detail.findViewById(R.id.back_to_edit_id).performClick();
		Intent edit = nextStarted();
		assertEquals(SimpleNoteActivityGroup.class.getName(), edit.getComponent().getClassName());
		assertEquals("page_income_note_detail", edit.getStringExtra("finger_paint_income_flag"));
		assertEquals("old note", ((TextNote) edit.getSerializableExtra("text_note_model_data")).content);
		assertTrue(detail.isFinishing());
		// The group is already running, so the edit intent reaches it through newIntent; once the
		// looper has run, its current child is the FingerPaint editor holding the note's text.
		groupController.newIntent(edit);
		idle();
		FingerPaint paint = (FingerPaint) group.getCurrentActivity();
		assertEquals("old note", paint.noteEditText.getText().toString());
	}

	/** Picks an item of the share dialog (array_open_platform). */
	private static void share(TextNoteDetailActivity detail, int item) {
		detail.findViewById(R.id.right_share_btn_id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * Down and up 50 ms apart at mid-height make a tap whose meaning depends only on x.
	 */
	private static void tap(TextNoteDetailActivity detail, float x) {
		long t = SystemClock.uptimeMillis();
		float y = detail.getResources().getDisplayMetrics().heightPixels / 2f;
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static String getString(int id) {
		return NoteApplication.getInstance().getString(id);
	}

	@Test
	public void longPressOnARowShowsTheMenuAndOpensNoDetail() {
		// A real held touch on row 1 through TestHost.longPress must open the menu and select that
		// row's note, and must not also start the detail screen.
		TestHost.longPress(listView(), listView().getChildAt(1));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("apple pie", listTab.currentNote.content);
		assertNull(nextStarted());
	}

	@Test
	public void sendToOwnPcEmailPostsTheNoteToTheServer() throws Exception {
		// Menu item 0 on row 1 asks for the address of the user's own PC mailbox.
		longPressMenu(1, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.user_pc_email_et_id)).setText("me@pc.example");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(getString(R.string.send_success_str), ShadowToast.getTextOfLatestToast());
		assertEquals("me@pc.example", NoteApplication.getInstance().getUsageStats().emailAddress);
		// The server keeps each received mail in its data folder; the first one in this test's
		// fresh folder lies under outbox/1.
		String mail = server.read("outbox/1/mail.txt");
		assertTrue(mail, mail.contains("To: me@pc.example"));
		assertTrue(mail, mail.contains("apple pie"));
	}

	@Test
	public void sendToOwnPcEmailOverADroppedConnectionSaysItFailed() throws Exception {
		server.http.removeContext("/");
		// The root context is replaced by one that closes every exchange without an answer, so the
		// send meets a dropped connection.
		server.http.createContext("/", ex -> ex.close());
		longPressMenu(1, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.user_pc_email_et_id)).setText("me@pc.example");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(getString(R.string.send_fail_str), ShadowToast.getTextOfLatestToast());
		// The progress dialog is closed on failure as well as on success.
		assertFalse(listTab.progressDialog.isShowing());
	}

	@Test
	public void smsAndEmailGetTheNote() {
		// Menu item 2 on row 2 opens quick SMS with that row's note, the oldest one.
		longPressMenu(2, 2);
		Intent sms = nextStarted();
		assertEquals(QuickSendSmsActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("old note", ((TextNote) sms.getSerializableExtra("text_note_model_data")).content);

		// Menu item 1 on row 0 opens the email screen with the newest note.
		longPressMenu(0, 1);
		Intent email = nextStarted();
		assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
		assertTrue(email.getBooleanExtra("email_from_text_note", false));
		// The default given here is true, so reading false proves the extra was set to false.
		assertFalse(email.getBooleanExtra("input_mode", true));
		assertEquals("newest note", ((TextNote) email.getSerializableExtra("text_note_model_data")).content);
	}
}

/*
 * Tests the e-mail screen, its domain and contact suggestions, its quick-contact grid and the bind
 * and accredit screens against TestHost, whose outbox keeps each mail as mail.txt next to its
 * attachments in a numbered folder. Screens are opened through open, which records every
 * controller so destroyScreens can tear them all down after the test; openForNote builds the
 * extras for mailing a text note. A send is awaited with waitFor on isFinishing or on a dialog,
 * and then the outbox text, the latest toast and the DAOs are checked. The bind test reads the
 * code from the mailed body and types it into the accredit screen, tying the two screens together
 * through the intent bind starts.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.database.EmailHistoryItem;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The e-mail screen, its quick contacts and the bind/accredit screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

	@Rule
	public final TestHost server = new TestHost();
	private final List<ActivityController<EmailActivity>> screens = new ArrayList<ActivityController<EmailActivity>>();

	@After
	public void destroyScreens() {
		// as Android does after finish(): onDestroy cancels the 30 s send timeout
		for (ActivityController<EmailActivity> screen : screens) {
			screen.destroy();
		}
	}

	private EmailActivity open(Intent intent) {
		// setup takes the screen through create, start and resume; the controller is recorded
		// before the activity is returned.
		ActivityController<EmailActivity> screen = Robolectric.buildActivity(EmailActivity.class, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** As TextNoteMenuClickListener item 1 opens it. */
	private EmailActivity openForNote(String content, Integer rowId) {
		TextNote note = new TextNote();
		note.content = content;
		note.rowId = rowId;
		// The extras mark a text-note send with input_mode false and carry the note itself,
		// including the rowId that the history later records.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class)
				.putExtra("email_from_text_note", true).putExtra("input_mode", false)
				.putExtra("text_note_model_data", note);
		return open(intent);
	}

	@Test
	public void noteIsMailedToTypedRecipientsAndKeptInHistory() throws Exception {
		EmailActivity activity = openForNote("buy milk, bread and eggs", 5);
		activity.addressInput.setText("tom@example.org; ann@example.org");
		// A recipient name left from an earlier quick-contact send must not be written to the
		// history of a typed send.
		activity.selectedEmail = "Bob"; // left by an earlier quick-contact send
		activity.findViewById(R.id.send_email_btn).performClick();
		waitFor(activity::isFinishing);

		String mail = server.read("outbox/1/mail.txt");
		// The space after ';' is dropped when the typed addresses are joined.
		assertTrue(mail, mail.contains("To: tom@example.org;ann@example.org"));
		// The subject holds only the start of the note, "buy milk, ", not the whole content.
		assertTrue(mail, mail.contains("Subject: buy milk, "));
		assertTrue(mail, mail.endsWith("buy milk, bread and eggs"));
		assertEquals(activity.getString(R.string.send_success_str), ShadowToast.getTextOfLatestToast());
		List<EmailHistoryItem> history = NoteApplication.getInstance().getEmailHistoryDao().queryAll();
		assertEquals(1, history.size());
		// The history row points back to the note through its rowId 5.
		assertEquals(Integer.valueOf(5), history.get(0).contentId);
		assertNull("a typed send names no quick contact", history.get(0).recipientName);

		// the history list: title tap opens it, a row is ticked and deleted
		EmailActivity again = openForNote("another note", 6);
		again.titleText.performClick();
		waitFor(() -> again.sendHistoryList.getCount() == 1);
		View row = again.sendHistoryList.getAdapter().getView(0, null, again.sendHistoryList);
		View tick = row.findViewById(R.id.check_buttontextview_id);
		// An ACTION_DOWN reaches the tick before performClick, so it gets the touch a finger would
		// give before the click.
		tick.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tick.performClick();
		// With the history list showing, settingButton deletes the ticked rows, both from the list
		// and from the DAO.
		again.settingButton.performClick();
		waitFor(() -> again.sendHistoryList.getCount() == 0);
		assertTrue(NoteApplication.getInstance().getEmailHistoryDao().queryAll().isEmpty());
	}

	@Test
	public void pictureIsMailedAsUploadfileAttachment() throws Exception {
		// A picture holding CR, LF and "--" is used because those bytes also shape a multipart
		// body; the copy in the outbox must match byte for byte.
		byte[] picture = { 1, 0, 13, 10, 45, 45, 2 }; // CR LF "--" inside the multipart body
		File photo = server.newFile("photo.jpg");
		Files.write(photo.toPath(), picture);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class)
				.putExtra("input_mode", true).putExtra("path_image_view_browser", photo.getPath());
		EmailActivity activity = open(intent);
		// The subject keeps the Chinese text and '&' but loses the angle brackets.
		activity.picTitleInput.setText("周末 & my <photo>");
		activity.addressInput.setText("tom@example.org");
		activity.findViewById(R.id.send_email_btn).performClick();
		waitFor(activity::isFinishing);

		String mail = server.read("outbox/1/mail.txt");
		assertTrue(mail, mail.contains("Subject: 周末 & my photo"));
		assertTrue(mail, mail.contains("Attachment: photo.jpg"));
		assertArrayEquals(picture, Files.readAllBytes(new File(server.getRoot(), "outbox/1/photo.jpg").toPath()));
		// A picture send records the picture's own path in the history.
		assertEquals(photo.getPath(), NoteApplication.getInstance().getEmailHistoryDao().queryAll().get(0).picSavePath);
	}

	@Test
	public void refusedSendAsksToRetryWithoutLaterTimeout() throws Exception {
		// The root handler is replaced by one that answers 200 with the body "0", which the screen
		// handles as a refused send.
		server.http.removeContext("/");
		server.http.createContext("/", ex -> {
			byte[] body = "0".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		EmailActivity activity = openForNote("short note", 1);
		activity.addressInput.setText("tom@example.org");
		activity.findViewById(R.id.send_email_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.email_send_again_str), shadowOf(dialog).getMessage());
		// A null timer shows the 30 s timeout was ended by the failure, so no later timeout prompt
		// can follow the retry dialog.
		assertNull("the timeout timer ends with the failure", activity.timeoutTimer);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void domainSuggestionCompletesThePartlyTypedDomain() {
		EmailActivity activity = openForNote("note", 1);
		activity.addressInput.setText("tom@gm");
		// Item 1 of the suffix list replaces the partly typed "gm" and closes the address with
		// ';'.
		activity.suffixList.performItemClick(null, 1, 1);
		assertEquals("tom@gmail.com;", activity.addressInput.getText().toString());
	}

	@Test
	public void contactEmailAddedLaterIsSuggestedOnTheNextScreen() {
		openForNote("note", 1); // reads the address book, without ann yet
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList("data1"));
		contacts.setResults(new Object[][] {{"ann@example.org"}});
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// From now on the resolver answers e-mail queries with one row in column data1.
		shadowOf(resolver).setCursor(Email.CONTENT_URI, contacts);
		resolver.notifyChange(Email.CONTENT_URI, null); // the provider's notice of the new row
		// A screen opened after the change notice lists the new address first in its address
		// adapter.
		assertEquals("ann@example.org", openForNote("note", 1).addressInput.getAdapter().getItem(0));
	}

	private static android.widget.GridView grid(EmailActivity activity) {
		return (android.widget.GridView) activity.findViewById(R.id.quick_email_grid_id);
	}

	@Test
	public void quickContactIsAddedThenDeletedForGood() throws Exception {
		EmailActivity activity = openForNote("note", 1);
		// Tapping slot 2 starts EmailAddUserActivity with the slot's order 2 in email_user_order.
		grid(activity).performItemClick(null, 2, 2);
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, add.getIntExtra("email_user_order", -1));
		EmailAddUserActivity adder = Robolectric.buildActivity(EmailAddUserActivity.class, add).setup().get();
		adder.nameInput.setText("Tom");
		adder.addressInput.setText("tom@example.org");
		adder.findViewById(R.id.email_save_btn_id).performClick();
		assertTrue(adder.isFinishing());
		// Feeding the result back makes the screen show the new contact in slot 2; the save has
		// also written quickuser.xml to tempFilesDir.
		shadowOf(activity).receiveResult(add, 0, null);
		assertEquals("Tom", ((itop.mobile.simplenote.database.QuickSendUser) activity.quickUsers.get(2)).name);
		File xml = new File(FileHelper.tempFilesDir, "quickuser.xml");
		assertTrue(xml.exists());

		// long press: edit mode; a tap deletes the last contact, which must not come back from the XML
		grid(activity).getOnItemLongClickListener().onItemLongClick(grid(activity), null, 2, 2);
		// In edit mode a tap deletes the contact; deleting the last one removes quickuser.xml as
		// well.
		grid(activity).performItemClick(null, 2, 2);
		assertFalse(xml.exists());
		EmailActivity reopened = openForNote("note", 1);
		// A reopened screen shows slot 2 under the fixed name asserted here, not the deleted
		// contact.
		assertEquals("添加", ((itop.mobile.simplenote.database.QuickSendUser) reopened.quickUsers.get(2)).name);
	}

	@Test
	public void boundAddressIsVerifiedWithTheMailedCode() throws Exception {
		TextNote note = new TextNote();
		note.content = "note";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailBindActivity.class)
				.putExtra("input_mode", false).putExtra("text_note_model_data", note);
		EmailBindActivity bind = Robolectric.buildActivity(EmailBindActivity.class, intent).setup().get();
		bind.emailEditText.setText("me@example.org");
		// Saving mails a code to the typed address, starts EmailAccreditActivity and finishes the
		// bind screen.
		bind.findViewById(R.id.save_btn_id).performClick();
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(EmailAccreditActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(bind.isFinishing());

		String mail = server.read("outbox/1/mail.txt");
		assertTrue(mail, mail.contains("To: me@example.org"));
		// The search starts at the first blank line, so only digits in the mail body can match,
		// not the headers.
		Matcher code = Pattern.compile("\\d{6}").matcher(mail.substring(mail.indexOf("\n\n")));
		assertTrue(code.find());
		EmailAccreditActivity accredit = Robolectric.buildActivity(EmailAccreditActivity.class, next).setup().get();
		accredit.emailInput.setText(code.group());
		// Pressing Enter in the field submits the code.
		accredit.emailInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

		UsageStats stats = NoteApplication.getInstance().getUsageStats();
		// The accredit flag is stored as the string "true", beside the bound address.
		assertEquals("true", stats.isAccreditFlag);
		assertEquals("me@example.org", stats.emailAddress);
		Intent email = shadowOf(accredit).getNextStartedActivity();
		assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
		assertEquals("note", ((TextNote) email.getSerializableExtra("text_note_model_data")).content);
		// Accrediting also leaves two quick-send users with orders 6 and 7.
		assertEquals(2, NoteApplication.getInstance().getQuickSendUserDao().queryUsers("QUICK_SEND_USER_ORDER IN (6,7)").size());
	}
}

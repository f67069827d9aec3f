/*
 * Runs Robolectric tests of the data-security screens: local XML backups that are written,
 * restored and deleted, a password-protected zip mailed through the TestHost server, the size a
 * backup row shows, the my-info save and the feedback form. Each test builds its screen directly
 * or follows it from SettingActivity, then drives views by click. Dialogs are answered through
 * confirm, which presses the latest dialog's positive button and idles the main looper. Work on
 * background threads is awaited with waitFor, so asserts run only once a toast, a list entry or an
 * outbox file has appeared. hold lets a test make one server path block until the test releases
 * it.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.SettingsTest.follow;
import static itop.mobile.simplenote.SettingsTest.latestDialog;
import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import itop.mobile.simplenote.database.FileInfo;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Backup and restore, e-mail backup, my info and feedback. */
@RunWith(RobolectricTestRunner.class)
public class DataSecurityActivityTest {

	/**
	 * The rule answers the HTTP paths the screens post to and keeps outbox and feedback files
	 * under its root, which read and newFolder resolve against.
	 */
	@Rule
	public final TestHost server = new TestHost();
	/**
	 * Notes inserted through this DAO are the ones a backup writes and a restore replaces.
	 */
	private final NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();
	private final TextNoteDao notes = app.getTextNoteDao();

	/**
	 * Content is the title plus " text" and the time is now, so only the title is needed later to
	 * tell which notes survived.
	 */
	private void note(String title) {
		TextNote note = new TextNote();
		note.title = title;
		note.content = title + " text";
		note.time = DateUtil.getCurrentTime();
		notes.insert(note);
	}

	/**
	 * Joins the titles in findAll order, each followed by ';', so a single note "first" gives
	 * "first;" and no notes give an empty string.
	 */
	private String titles() {
		StringBuilder sb = new StringBuilder();
		for (TextNote note : notes.findAll()) {
			sb.append(note.title).append(';');
		}
		return sb.toString();
	}

	/**
	 * Looks for an exact file name in the screen's backupFiles; -1 means not listed yet, which
	 * waitFor keeps polling against.
	 */
	private static int indexOf(DataSecurityActivity screen, String name) {
		for (int i = 0; i < screen.backupFiles.size(); i++) {
			if (((FileInfo) screen.backupFiles.get(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private static void confirm() {
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog's click handler posted, before the next assert reads its
		// result.
		idle();
	}

	/**
	 * The server's answers at path wait for the returned latch, then fail with HTTP 500; after 20 s in
	 * vain the answer opens it itself, so a count of 1 tells that the test was never kept waiting.
	 */
	static CountDownLatch hold(TestHost server, String path) {
		CountDownLatch open = new CountDownLatch(1);
		server.http.createContext(path, ex -> {
			try {
				if (!open.await(20, TimeUnit.SECONDS)) {
					open.countDown();
				}
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the handler still answers 500.
				Thread.currentThread().interrupt();
			}
			// A length of -1 sends no body, so the client gets only the 500 status.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		return open;
	}

	@Test
	public void aBackupWrittenThenRestoredGivesBackTheNotesAndDeleteTakesItsTypeFile() throws Exception {
		// The shadowed external storage is set to mounted before any screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		note("first");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ListView) settings.findViewById(R.id.setting_mineinfo_id)).performItemClick(null, 1, 0);
		final DataSecurityActivity screen = follow(DataSecurityActivity.class);

		screen.findViewById(R.id.local_backup_btn_id).performClick();
		confirm();
		// The expected name joins "TextNote", today's date and ".xml", so the backup just written
		// can be found by name.
		final String name = "TextNote" + DateUtil.getCurrentDate() + ".xml";
		waitFor(() -> indexOf(screen, name) >= 0);
		assertEquals(app.getString(R.string.backup_tips_success), ShadowToast.getTextOfLatestToast());

		notes.deleteNormalNotes();
		note("second");
		ListView list = (ListView) screen.findViewById(R.id.text_note_bak_list);
		// Tapping the backup's row opens a list dialog whose item 0 restores; afterwards only
		// "first" must remain, so the "second" note added after the backup is gone.
		list.performItemClick(null, indexOf(screen, name), 0);
		shadowOf(latestDialog()).clickOnItem(0);
		confirm();
		waitFor(() -> app.getString(R.string.backup_revert_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("first;", titles());

		// an auto backup and its type file go together
		File auto = new File(FileHelper.backupDir, "AutoTextNote2020-01-01.xml");
		File type = new File(FileHelper.backupDir, "InputType2020-01-01.xml");
		assertTrue(auto.createNewFile() && type.createNewFile());
		// loadBackupFiles re-reads the folder; two entries out of three files shows the InputType
		// file is not listed as a backup of its own.
		screen.loadBackupFiles();
		assertEquals(2, screen.backupFiles.size());
		list.performItemClick(null, indexOf(screen, auto.getName()), 0);
		// Item 1 of the same dialog deletes; both the auto backup and its type file must vanish
		// and the list drop back to one.
		shadowOf(latestDialog()).clickOnItem(1);
		confirm();
		assertFalse(auto.exists() || type.exists());
		assertEquals(1, screen.backupFiles.size());
	}

	@Test
	public void aBackupThatCannotBeWrittenIsNotReportedAsDone() throws Exception {
		note("first");
		// a file stands where the backup folder belongs
		File dir = new File(FileHelper.backupDir);
		// Creating the parents first lets createNewFile put a plain file at the backup folder's
		// path.
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile());
		DataSecurityActivity screen = Robolectric.buildActivity(DataSecurityActivity.class).setup().get();
		screen.findViewById(R.id.local_backup_btn_id).performClick();
		confirm();
		// settle waits for the backup's background work before the toast is read.
		TestHost.settle();
		assertEquals(app.getString(R.string.backup_tips_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEmailBackupReachesTheOutboxAsAZipThatOpensWithItsPassword() throws Exception {
		File bak = new File(FileHelper.backupDir, "TextNote2020-01-01.xml");
		bak.getParentFile().mkdirs();
		// A minimal XML body gives the zip a real backup file to pack.
		Files.write(bak.toPath(), "<textnote_root_name/>".getBytes("UTF-8"));
		final DataSecurityActivity screen = Robolectric.buildActivity(DataSecurityActivity.class).setup().get();
		screen.findViewById(R.id.email_backup_btn_id).performClick();
		((EditText) shadowOf(latestDialog()).getView().findViewById(R.id.user_pc_email_et_id)).setText("me@example.com");
		confirm();
		// The first mail the TestHost outbox receives lands in folder 1.
		final File mail = new File(server.getRoot(), "outbox/1/mail.txt");
		waitFor(() -> mail.exists() && app.getString(R.string.backup_email_success_str)
				.equals(String.valueOf(shadowOf(latestDialog()).getMessage())));
		assertTrue(server.read("outbox/1/mail.txt").contains("me@example.com"));

		File zip = new File(mail.getParentFile(), "simplenote.zip");
		// Opening the zip with this fixed password is expected to throw ZipException.
		assertThrows(ZipException.class, () -> new net.lingala.zip4j.ZipFile(zip, "000000".toCharArray())
				.extractAll(server.newFolder("wrong").getPath()));
		File out = server.newFolder("out");
		// The outer zip opens with the password the screen kept in backupPassword; inside is
		// another simplenote.zip, read below with java.util.zip and no password.
		new net.lingala.zip4j.ZipFile(zip, screen.backupPassword.toCharArray()).extractAll(out.getPath());
		assertTrue(screen.backupPassword.matches("\\d{6}"));
		try (ZipFile inner = new ZipFile(new File(out, "simplenote.zip"))) {
			assertTrue(inner.getEntry("bakfiles/TextNote2020-01-01.xml") != null);
		}
		// the password is kept as a note, the address as the default
		assertTrue(titles().length() > 0);
		// The first note in findAll is the one holding the password.
		assertTrue(notes.findAll().get(0).content.contains(screen.backupPassword));
		assertEquals("me@example.com", app.getUsageStats().emailAddress);
	}

	@Test
	public void aBackupRowShowsItsSizeInKilobytesOnce() throws Exception {
		File bak = new File(FileHelper.backupDir, "TextNote2020-01-01.xml");
		bak.getParentFile().mkdirs();
		// 2048 zero bytes should be shown as 2KB.
		Files.write(bak.toPath(), new byte[2048]);
		DataSecurityActivity screen = Robolectric.buildActivity(DataSecurityActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.text_note_bak_list);
		// The row is the parent of the size view; the texts of all its children after index 0 are
		// joined, so "2KB" must be shown exactly once across them.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.bak_item_size_id).getParent();
		String shown = "";
		for (int i = 1; i < row.getChildCount(); i++) {
			shown += ((TextView) row.getChildAt(i)).getText();
		}
		assertEquals("2KB", shown);
	}

	@Test
	public void myInfoEditsAreSavedToTheTableAndTheXmlOnLeaving() throws Exception {
		final MineInfoActivity screen = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		// Waits until the screen has loaded mineInfo before the name is edited.
		waitFor(() -> screen.mineInfo != null);
		((EditText) screen.nameItem.findViewById(R.id.edit_info_edit_text_id)).setText("Han Meimei");
		// Saving finishes the screen and writes the name both to the MineInfo DAO row and to the
		// XML that NoteXmlSync reads.
		screen.findViewById(R.id.mineinfo_save_btn_id).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("Han Meimei", app.getMineInfoDao().query().name);
		assertEquals("Han Meimei", NoteXmlSync.loadMineInfo().name);
	}

	@Test
	public void feedbackIsCheckedThenStoredByTheServer() throws Exception {
		QuestionFeedBackActivity screen = Robolectric.buildActivity(QuestionFeedBackActivity.class).setup().get();
		// The padded short text is refused with the content-limit toast before any address check.
		screen.contentEdit.setText(" bad ");
		screen.findViewById(R.id.send_question_btn_id).performClick();
		assertEquals(app.getString(R.string.feedback_email_limit_content), ShadowToast.getTextOfLatestToast());
		screen.contentEdit.setText("the font is too small\nplease fix");
		// An address that is not an e-mail is refused and cleared from the field, and nothing
		// reaches the server's feedback folder.
		screen.emailEdit.setText("not-a-mail");
		screen.findViewById(R.id.send_question_btn_id).performClick();
		assertEquals(app.getString(R.string.feedback_email_invalide_str), ShadowToast.getTextOfLatestToast());
		assertEquals("", screen.emailEdit.getText().toString());
		assertFalse(new File(server.getRoot(), "feedback").exists());

		screen.emailEdit.setText("me@example.com");
		screen.findViewById(R.id.send_question_btn_id).performClick();
		waitFor(screen::isFinishing);
		// Reads the one file the server stored under feedback; the newline in the content arrives
		// as U+3002, the ideographic full stop.
		String text = server.read("feedback/" + new File(server.getRoot(), "feedback").list()[0]);
		assertTrue(text, text.contains("the font is too small\u3002please fix") && text.contains("me@example.com"));
	}

	@Test
	public void myInfoFeedbackAndTheEmailBackupDoNotWaitForASlowServer() throws Exception {
		// Every post to /301obj.php now waits on the latch; the three screens below each post
		// there.
		CountDownLatch answer = hold(server, "/301obj.php");
		// each registers for a user id first
		Robolectric.buildActivity(MineInfoActivity.class).setup();
		QuestionFeedBackActivity feedback = Robolectric.buildActivity(QuestionFeedBackActivity.class).setup().get();
		feedback.contentEdit.setText("the font is too small");
		feedback.findViewById(R.id.send_question_btn_id).performClick();
		DataSecurityActivity screen = Robolectric.buildActivity(DataSecurityActivity.class).setup().get();
		screen.findViewById(R.id.email_backup_btn_id).performClick();
		((EditText) shadowOf(latestDialog()).getView().findViewById(R.id.user_pc_email_et_id)).setText("me@example.com");
		confirm();
		// A count still at 1 shows that all three screens gave control back to the test while
		// their posts were held.
		assertEquals(1, answer.getCount());
		// Releasing the latch lets the held answers finish with 500.
		answer.countDown();
		// the failed post closes the progress dialog
		waitFor(() -> !screen.progressDialog.isShowing());
		// The failed post ends with the send-failure toast.
		assertEquals(app.getString(R.string.send_fail_str), ShadowToast.getTextOfLatestToast());
	}
}

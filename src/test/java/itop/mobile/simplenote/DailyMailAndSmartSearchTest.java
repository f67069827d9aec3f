/*
 * Robolectric tests for the mail inbox and detail screens, the recommendation screen, smart search
 * and detail, the main screen's suggestion count, and data package import, removal and update.
 * Each test fills the TestHost server's files first, then drives the real activities and waits on
 * background loads with waitFor or settle. Results are read back from the app's DAOs, the server's
 * stored files, toasts, started intents and the static sent lists of the sharing SDK classes.
 * Helpers build the inbox, fake a scroll to the end, count notes by raw selection, and check
 * exactly one data package before confirming an operation.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.firstRun;
import static itop.mobile.simplenote.TestHost.launch;
import static itop.mobile.simplenote.TestHost.settle;
import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.weibo.sdk.android.api.StatusesAPI;

import itop.mobile.simplenote.database.InputType;
import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Daily mails, smart search and data packages, against the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DailyMailAndSmartSearchTest {

	@Rule
	public final TestHost server = new TestHost();
	private final NoteApplication app = NoteApplication.getInstance();

	/**
	 * Counts text notes matching a raw SQL selection; null counts every note.
	 */
	private int notes(String where) {
		return app.getTextNoteDao().queryWithSelection(where, null).size();
	}

	private static void clickPositive() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Mail i gets cid 2 when i is odd and 1 when it is even, and its content has a <br/> that the
	 * tests expect back as a newline.
	 */
	private void writeMails(int mails) throws Exception {
		for (int i = 1; i <= mails; i++) {
			server.write("mails/" + i + ".properties", "cid=" + (i % 2 + 1) + "\ntitle=mail " + i + "\ncontent=text<br/>of mail " + i + "\n");
		}
	}

	/**
	 * The list fills from a background load, so this waits for the first page.
	 */
	private SimpleMailActivity openInbox(int mails) throws Exception {
		writeMails(mails);
		SimpleMailActivity inbox = Robolectric.buildActivity(SimpleMailActivity.class).setup().get();
		waitFor(() -> !inbox.mailList.isEmpty());
		return inbox;
	}

	/** The main screen's mail button. */
	private static SimpleMailActivity inboxFrom(SimpleNoteActivityGroup main) throws Exception {
		main.findViewById(R.id.right_joke_btn_id).performClick();
		SimpleMailActivity inbox = (SimpleMailActivity) launch(shadowOf(main).getNextStartedActivity());
		waitFor(() -> !inbox.mailList.isEmpty());
		return inbox;
	}

	private static void scrollToEnd(SimpleMailActivity inbox) {
		ListView list = (ListView) inbox.findViewById(R.id.simple_mail_listview_id);
		// The scroll listener field is read by reflection and called directly. First 6 plus 7
		// visible items reach the total of 13, which puts the end on screen, and the idle state
		// then asks for the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScroll(list, 6, 7, 13);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void inboxLoadsTheNextPageOnScrollingAndKeepsOnlyTodaysMails() throws Exception {
		// Dated long ago and stored before the inbox opens, this mail must be gone once the inbox
		// loads.
		MailInfo old = new MailInfo().fromParams(Arrays.asList(new BasicNameValuePair("id", "99"),
				new BasicNameValuePair("cid", "1"), new BasicNameValuePair("date", "2000-01-01")));
		app.getSimpleMailDao().insertMails(new ArrayList<MailInfo>(Arrays.asList(old)));

		SimpleMailActivity inbox = openInbox(15);
		// With 15 mails on the server, the first page holds 12, and the table then holds only
		// those 12, which shows the old row is gone.
		assertEquals(12, inbox.mailList.size());
		assertTrue(inbox.canLoadMore);
		assertEquals(12, app.getSimpleMailDao().countMails(null, null));

		// Scrolling loads the last 3, and with nothing left canLoadMore turns false.
		scrollToEnd(inbox);
		waitFor(() -> inbox.mailList.size() == 15);
		assertFalse(inbox.canLoadMore);
		assertEquals(15, app.getSimpleMailDao().countMails(null, null));
	}

	@Test
	public void secondInboxVisitScrollsOnToTheMailsNotYetStored() throws Exception {
		writeMails(15);
		SimpleNoteActivityGroup main = firstRun();
		// The first visit stores page one; the second must still fetch the remaining 3 on scroll.
		inboxFrom(main).findViewById(R.id.sm_back_btn_id).performClick();
		SimpleMailActivity again = inboxFrom(main);
		scrollToEnd(again);
		settle();
		assertEquals(15, again.mailList.size());
		// a mail read back from the table and opened keeps its category name
		((ListView) again.findViewById(R.id.simple_mail_listview_id)).performItemClick(null, 0, 0);
		launch(shadowOf(again).getNextStartedActivity());
		settle();
		assertEquals(0, app.getSimpleMailDao().countMails("MAIL_TYPE_NAME=MAIL_TITLE", null));
	}

	@Test
	public void mailSharedBySmsIsPlainText() throws Exception {
		writeMails(3);
		SimpleMailActivity inbox = inboxFrom(firstRun());
		((ListView) inbox.findViewById(R.id.simple_mail_listview_id)).performItemClick(null, 0, 0);
		Activity detail = launch(shadowOf(inbox).getNextStartedActivityForResult().intent);
		detail.findViewById(R.id.right_share_btn_id).performClick();
		// Position 0 is mail 3, the newest. Share item 2 opens the SMS screen, where the <br/> has
		// become a newline.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Activity sms = launch(shadowOf(detail).getNextStartedActivity());
		assertEquals("text\nof mail 3", ((TextView) sms.findViewById(R.id.sms_content_id)).getText().toString());
	}

	@Test
	public void openingAMailMarksItReadAndStoringItMakesOneNote() throws Exception {
		SimpleMailActivity inbox = openInbox(3);
		ListView list = (ListView) inbox.findViewById(R.id.simple_mail_listview_id);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(inbox).getNextStartedActivityForResult().intent;
		SimpleMailDetailActivity detail = Robolectric.buildActivity(SimpleMailDetailActivity.class, open).setup().get();
		settle(); // the read is reported (and the account registered) on a thread
		// Exactly one mail is flagged read.
		assertEquals(1, app.getSimpleMailDao().countMails("MAIL_READED_FLAG=?", new String[] {"true"}));

		// Storing twice, with page moves in between, must leave a single note of type 100 holding
		// the mail's title and its plain text.
		detail.findViewById(R.id.right_store_btn_id).performClick();
		ReflectionHelpers.callInstanceMethod(detail, "showNextPage");
		ReflectionHelpers.callInstanceMethod(detail, "showPreviousPage");
		detail.findViewById(R.id.right_store_btn_id).performClick();
		assertEquals(1, notes("TEXTNOTE_TYPE = 100"));
		TextNote note = app.getTextNoteDao().queryWithSelection("TEXTNOTE_TYPE = 100", null).get(0);
		assertEquals("mail 3", note.title);
		assertEquals("text\nof mail 3", note.content);
		assertTrue(server.read("mail-log.txt").contains("3"));

		// These SDK classes keep static lists of what was sent, so they are cleared first. Share
		// item 3 sends through IWXAPI, and item 0 posts the text through StatusesAPI.
		IWXAPI.SENT.clear();
		StatusesAPI.POSTED.clear();
		for (int item : new int[] {3, 0}) {
			detail.findViewById(R.id.right_share_btn_id).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		assertEquals(1, IWXAPI.SENT.size());
		assertEquals("text\nof mail 3", StatusesAPI.POSTED.get(0)[0]);
	}

	@Test
	public void weiboShareWithAClientThatHasNoMainScreenStartsNothing() throws Exception {
		// This installed client package has no launchable screen. Share item 0 still reports
		// success by toast and starts no activity.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(app.getPackageManager()).installPackage(weibo);
		SimpleMailActivity inbox = openInbox(1);
		((ListView) inbox.findViewById(R.id.simple_mail_listview_id)).performItemClick(null, 0, 0);
		Activity detail = launch(shadowOf(inbox).getNextStartedActivity());
		detail.findViewById(R.id.right_share_btn_id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		assertEquals(app.getString(R.string.send_success_str), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void recommendPostsTheTextToTheServer() throws Exception {
		SmRecommendActivity recommend = Robolectric.buildActivity(SmRecommendActivity.class,
				new Intent().putExtra("simple_mail_type_data", 2)).setup().get();
		// Outer spaces are trimmed and the inner newline becomes 。 in what the server stores; the
		// screen finishes after sending.
		recommend.editText.setText("  这个笑话很好笑\n推荐给大家  ");
		recommend.findViewById(R.id.sm_recommend_btn_id).performClick();
		assertTrue(recommend.isFinishing());
		String stored = server.read("recommend/1.txt");
		assertTrue(stored, stored.contains("这个笑话很好笑。推荐给大家"));
	}

	@Test
	public void smartSearchFindsAddsAsNotesDeletesAndSendsTheSelection() throws Exception {
		TextNoteDao dao = app.getTextNoteDao();
		// Three type-3 notes: an empty condition lists all of them, and filtering by their shared
		// prefix leaves two.
		for (String text : new String[] {"新年快乐", "新年好", "购物清单"}) {
			TextNote note = new TextNote();
			note.content = text;
			note.type = 3;
			dao.insert(note);
		}
		IntelligentSearchActivity search = Robolectric.buildActivity(IntelligentSearchActivity.class,
				new Intent().putExtra("text_note_search_condition", "")).setup().get();
		waitFor(() -> search.displayList.size() == 3);
		search.searchEdit.setText("新年");
		waitFor(() -> search.displayList.size() == 2);

		ListView list = (ListView) search.findViewById(R.id.text_note_listview_id);
		shadowOf(list).populateItems();
		// Checking one row shows the batch bar. Its delete leaves one note of type 0 and three
		// entries in the list.
		list.getChildAt(0).findViewById(R.id.intelligent_textnote_item_id).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.intelligent_batch_oper_id).getVisibility());
		search.findViewById(R.id.textnote_batch_del_id).performClick();
		waitFor(() -> search.displayList.size() == 3);
		assertEquals(1, notes("TEXTNOTE_TYPE = 0"));

		shadowOf(list).populateItems();
		// Menu item 4 on the third row, once confirmed, drops that row from the list while all
		// three notes stay in the table, and sets dataChanged.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		clickPositive();
		waitFor(() -> search.displayList.size() == 2);
		assertEquals(3, notes(null));
		assertTrue(search.dataChanged);

		// Select all then batch add returns result code 2, with the two listed notes in the result
		// intent.
		search.findViewById(R.id.select_all_id).performClick();
		search.findViewById(R.id.textnote_batch_add_id).performClick();
		assertEquals(2, shadowOf(search).getResultCode());
		assertEquals(2, ((List) shadowOf(search).getResultIntent().getSerializableExtra("text_note_model_data")).size());
	}

	@Test
	public void smartDetailPagesTheMatchesAndSurvivesNoMatch() throws Exception {
		// With no match, share item 1 starts nothing and does not crash.
		IntelligentDetailActivity none = Robolectric.buildActivity(IntelligentDetailActivity.class,
				new Intent().putExtra("text_note_condition_data", "nothing")).setup().get();
		none.findViewById(R.id.right_share_btn_id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(null, shadowOf(none).getNextStartedActivity());

		TextNote note = new TextNote();
		note.content = "新年快乐";
		app.getTextNoteDao().insert(note);
		IntelligentDetailActivity detail = Robolectric.buildActivity(IntelligentDetailActivity.class,
				new Intent().putExtra("text_note_condition_data", "新年")).setup().get();
		// Back to edit opens the main screen with the matched note as an extra.
		detail.findViewById(R.id.back_to_edit_id).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(SimpleNoteActivityGroup.class.getName(), edit.getComponent().getClassName());
		assertEquals("新年快乐", ((TextNote) edit.getSerializableExtra("text_note_model_data")).content);
	}

	@Test
	public void mainScreenSuggestionShowsTheNotesLengthAsItsCount() throws Exception {
		SimpleNoteActivityGroup main = firstRun();
		TextNote note = new TextNote();
		note.content = "牛奶一";
		app.getTextNoteDao().insert(note);
		((TextView) main.getCurrentActivity().findViewById(R.id.text_background_edit_text)).setText("早餐，牛奶");
		TextView count = (TextView) main.findViewById(R.id.intelligent_first_tv_id).findViewById(R.id.intelligent_count_id);
		assertEquals("3" + main.getString(R.string.intelligent_textcount_end_str), count.getText().toString());
	}

	@Test
	public void longPressKeepsTheSearchOpenAndWeiboWithoutAStartableClientDoesNotCrash() throws Exception {
		StatusesAPI.POSTED.clear();
		// This client has applicationInfo but still no startable screen. Long-press item 2 and the
		// detail's share item 0 each post once, giving 2 entries.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.applicationInfo = new ApplicationInfo();
		weibo.applicationInfo.packageName = weibo.packageName;
		shadowOf(app.getPackageManager()).installPackage(weibo);
		TextNote note = new TextNote();
		note.content = "新年快乐";
		app.getTextNoteDao().insert(note);
		IntelligentSearchActivity search = Robolectric.buildActivity(IntelligentSearchActivity.class,
				new Intent().putExtra("text_note_search_condition", "")).setup().get();
		waitFor(() -> search.displayList.size() == 1);
		ListView list = (ListView) search.findViewById(R.id.text_note_listview_id);
		shadowOf(list).populateItems();
		// A real long press must leave the search screen open.
		TestHost.longPress(list, list.getChildAt(0));
		assertFalse(search.isFinishing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		IntelligentDetailActivity detail = Robolectric.buildActivity(IntelligentDetailActivity.class,
				new Intent().putExtra("text_note_condition_data", "新年")).setup().get();
		detail.findViewById(R.id.right_share_btn_id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, StatusesAPI.POSTED.size());
	}

	private IntelligentSetActivity packages() throws Exception {
		// Waits for the four packages to load from the background.
		IntelligentSetActivity set = Robolectric.buildActivity(IntelligentSetActivity.class).setup().get();
		waitFor(() -> set.items.size() == 4);
		return set;
	}

	/** Checks the package of this type in the list and runs the operation of the button after confirming. */
	private void operate(IntelligentSetActivity set, int type, int button) throws Exception {
		ListView list = (ListView) set.findViewById(R.id.note_inputtype_listview_id);
		shadowOf(list).populateItems();
		// XOR clicks a row whenever its checked state differs from whether it is the wanted type,
		// so afterwards only that type is checked. For example, a checked type-3 row is clicked
		// off when type 4 is wanted.
		for (int i = 0; i < set.items.size(); i++) {
			View box = list.getChildAt(i).findViewById(R.id.note_inputtype_checkbox_id);
			if (((InputType) set.items.get(i)).type == type ^ ((android.widget.CheckBox) box).isChecked()) {
				list.getChildAt(i).findViewById(R.id.inputtype_checkbox_layout_id).performClick();
			}
		}
		set.findViewById(button).performClick();
		// Toasts are reset before confirming, so the wait ends on this operation's toast alone.
		ShadowToast.reset();
		clickPositive();
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		// The progress dialog must already be hidden when that toast appears.
		assertFalse(set.progressDialog.isShowing());
	}

	/**
	 * Returns the stored row for this package type, or null if there is none.
	 */
	private InputType stored(int type) {
		for (Object item : app.getInputTypeDao().queryInputTypes(null)) {
			if (((InputType) item).type == type) {
				return (InputType) item;
			}
		}
		return null;
	}

	@Test
	public void importingAPackageMakesItsNotesAndRemovingTakesThemAway() throws Exception {
		IntelligentSetActivity set = packages();
		// Importing package 3 makes its 5 notes and stores status 1 with its title and
		// description. Removing deletes those notes and sets status back to 0.
		operate(set, 3, R.id.import_data_btn_id);
		assertEquals(5, notes("TEXTNOTE_TYPE = 3"));
		assertEquals(1, notes("TEXTNOTE_TYPE = 3 AND TEXTNOTE_CONTENT = '祝你生日快乐，天天开心！'"));
		assertEquals(1, stored(3).status.intValue());
		assertEquals("节日祝福", stored(3).title);
		assertEquals("常用的节日祝福语", stored(3).description);

		operate(set, 3, R.id.remove_data_btn_id);
		assertEquals(0, notes("TEXTNOTE_TYPE = 3"));
		assertEquals(0, stored(3).status.intValue());
	}

	@Test
	public void updateThatFailsKeepsTheOldVersionAndSaysSo() throws Exception {
		// The server offers version 2 of package 4.
		server.write("packages/4/package.properties", "title=幽默笑话\nvercode=2\nfilename=joke.zip\n");
		server.write("packages/4/joke.txt", "title:幽默笑话\nvercode:2\n#新笑话\n");
		IntelligentSetActivity set = packages();
		waitFor(() -> ((InputType) set.items.get(3)).enabled);
		operate(set, 4, R.id.update_data_btn_id); // not imported yet: no folder to download into
		assertEquals(set.getString(R.string.intelligent_batch_update_data_fail), ShadowToast.getTextOfLatestToast());
		// A failed update keeps version 0, and the row becomes enabled again.
		assertEquals(0, stored(4).versionCode.intValue());
		waitFor(() -> ((InputType) set.items.get(3)).enabled);
	}

	@Test
	public void updateDownloadsTheNewerPackageAndReloadsItsNotes() throws Exception {
		server.write("packages/4/package.properties", "title=幽默笑话\nvercode=2\nfilename=joke.zip\n");
		// The file starts with a byte-order mark, and its title and vercode lines are not notes.
		// Each line starting with # opens a note and the next line continues it, giving 2 notes.
		server.write("packages/4/joke.txt", "\uFEFFtitle:幽默笑话\nvercode:2\n#新笑话一\n\n#新笑话二\n续行\n");
		IntelligentSetActivity set = packages();
		waitFor(() -> ((InputType) set.items.get(3)).enabled);
		// Imported first, since update needs the package's folder; the import yields 3 notes.
		operate(set, 4, R.id.import_data_btn_id);
		assertEquals(3, notes("TEXTNOTE_TYPE = 4"));
		operate(set, 4, R.id.update_data_btn_id);
		assertEquals(2, notes("TEXTNOTE_TYPE = 4"));
		assertEquals(1, notes("TEXTNOTE_CONTENT = '新笑话二\n续行'"));
		// The version and file name in the stored row come from the server's package.
		assertEquals(2, stored(4).versionCode.intValue());
		assertEquals("joke.txt", stored(4).fileName);
	}
}

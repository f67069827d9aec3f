/*
 * Drives the launcher ActivityGroup end to end. Each test starts it through the TestHost helpers,
 * clicks header, tab and dialog views by id, and lets posted work run with idle or settle. It then
 * checks which child the group shows, the header views, dialogs, started intents and rows read
 * back through the DAOs. firstRun gives a main screen past the welcome tour, while launcher()
 * enters from the MAIN intent the way the home screen does. The TestHost rule also keeps what the
 * app uploads as files that the statistics test reads back.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.firstRun;
import static itop.mobile.simplenote.TestHost.flingLeft;
import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.launch;
import static itop.mobile.simplenote.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import itop.mobile.simplenote.database.BasicInfoDao;
import itop.mobile.simplenote.database.SettingInfoDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: first run, tabs, the new-note menu, smart suggestions, leaving with the shortcut dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Gives each test its host; getRoot() and read() expose the files that uploads are logged to.
     */
    @Rule public final TestHost server = new TestHost();

    /**
     * Starts SimpleNoteActivityGroup by explicit component with ACTION_MAIN, so the same entry
     * point as the app icon chooses between the welcome tour and the main screen.
     */
    private static Activity launcher() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).setClassName("itop.mobile.simplenote",
                SimpleNoteActivityGroup.class.getName()));
    }

    /**
     * Clicks and then idles, so work posted by the handler, such as a tab switch or a dialog, has
     * run before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String title(SimpleNoteActivityGroup main) {
        return ((TextView) main.findViewById(R.id.simple_note_title_text_id)).getText().toString();
    }

    /**
     * Reads the editor from the child the group currently shows. It only works while that child
     * has the text_background_edit_text view, as FingerPaint does here; otherwise the lookup
     * returns null.
     */
    private static EditText editor(SimpleNoteActivityGroup main) {
        return (EditText) main.getCurrentActivity().findViewById(R.id.text_background_edit_text);
    }

    @Test
    public void firstRunShowsTheWelcomeTourStoresTheFlagAndAddsThreeSampleNotes() throws Exception {
        // On a first run the launcher finishes itself at once and hands over to WelcomeActivity.
        Activity start = launcher();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = launch(next);
        // After the fling the tour has finished, and the first-time flag and the three samples are
        // in the database.
        flingLeft(welcome);

        assertTrue(welcome.isFinishing());
        assertEquals("false", new SettingInfoDao(welcome).find().firstTimeFlag);
        List<TextNote> notes = new TextNoteDao(welcome).findAll();
        assertEquals(3, notes.size());
        // Each sample is stored as its title, then 52 spaces from %52s, then its body, with type
        // 0. For example, title T and body B are stored as T, 52 spaces, B.
        String spaces = String.format("%52s", "");
        for (String[] sample : new String[][] {
                {welcome.getString(R.string.textnote_def_first_title), welcome.getString(R.string.textnote_def_first_content)},
                {welcome.getString(R.string.textnote_def_second_title), welcome.getString(R.string.textnote_def_second_content)},
                {welcome.getString(R.string.textnote_def_third_title), welcome.getString(R.string.textnote_def_third_content)}}) {
            boolean found = false;
            for (TextNote note : notes) {
                // OR-ing the match over every note makes the check independent of the order
                // findAll returns.
                found |= (sample[0] + spaces + sample[1]).equals(note.content) && note.type == 0;
            }
            assertTrue(sample[0], found);
        }

        // The tour's next intent opens the main screen, whose default tab is the FingerPaint
        // editor under the new-text-note title.
        SimpleNoteActivityGroup main = (SimpleNoteActivityGroup) launch(shadowOf(welcome).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(main.getCurrentActivity() instanceof FingerPaint);
        assertEquals(main.getString(R.string.new_text_note_title), title(main));
        // no daily mail read today: the badge shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_sm_image_id).getVisibility());

        // later starts go straight to the main screen
        Activity again = launcher();
        // The stored flag is now false, so the launcher stays open and starts nothing, and the
        // samples are not added a second time.
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(3, new TextNoteDao(again).count());
    }

    @Test
    public void switchingTabsKeepsTheEditorTextAndTheHeaderFollows() throws Exception {
        SimpleNoteActivityGroup main = firstRun();
        // Typed text makes the suggestion strip appear. Switching away must hide it, and coming
        // back must restore both the text and the strip.
        editor(main).setText("智能搜");
        View strip = main.findViewById(R.id.intelligent_search_id);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The text-note tab changes the header: the search button is shown and the
        // right_joke_btn_id button is hidden.
        click(main, R.id.top_menu_textnote_id);
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue(main.getCurrentActivity() instanceof TextNoteActivity);
        assertEquals(main.getString(R.string.over_turn_note_title), title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_search_btn_id).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.right_joke_btn_id).getVisibility());
        // The search button opens the search bar, and the next tab switch must hide it again.
        click(main, R.id.right_search_btn_id);
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_note_search_id).getVisibility());

        click(main, R.id.top_menu_handnote_id);
        assertTrue(main.getCurrentActivity() instanceof BrowserActivity);
        assertEquals(View.GONE, main.findViewById(R.id.text_note_search_id).getVisibility());
        click(main, R.id.top_menu_record_id);
        assertTrue(main.getCurrentActivity() instanceof AudioCreateActivity);

        // Returning to the create tab shows the same editor text, so the FingerPaint child is kept
        // across switches rather than rebuilt.
        click(main, R.id.top_menu_create_id);
        assertTrue(main.getCurrentActivity() instanceof FingerPaint);
        assertEquals("智能搜", editor(main).getText().toString());
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(main.getString(R.string.new_text_note_title), title(main));

        // header buttons open their screens
        click(main, R.id.right_joke_btn_id);
        // The right_joke_btn_id button starts SimpleMailActivity as an ordinary activity, not as a
        // tab.
        assertEquals(SimpleMailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.right_setting_btn_id);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the new-note dialog with the add button, taps one of its item views, and checks that
     * the tap dismissed the dialog.
     */
    private static void chooseType(SimpleNoteActivityGroup main, int item) {
        click(main, R.id.right_add_btn_id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(item).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theNewButtonMenuOpensEachNoteType() throws Exception {
        SimpleNoteActivityGroup main = firstRun();
        // Each row is {dialog item id, expected header title, expected FingerPaint mode}. For
        // example, text_note_biji_id must show label_name_write_note with mode 1, and
        // text_note_wenzi_id goes back to mode 0.
        int[][] modes = {{R.id.text_note_biji_id, R.string.label_name_write_note, 1},
                {R.id.text_note_tuya_id, R.string.label_name_scrawl_note, 2},
                {R.id.text_note_wenzi_id, R.string.new_text_note_title, 0}};
        for (int[] mode : modes) {
            chooseType(main, mode[0]);
            FingerPaint paint = (FingerPaint) main.getCurrentActivity();
            // getMode() returns a String, so the expected number is compared through
            // String.valueOf.
            assertEquals(String.valueOf(mode[2]), paint.getMode());
            assertEquals(main.getString(mode[1]), title(main));
        }

        // The recording item is not a FingerPaint mode; it switches to the recording tab under the
        // over_turn_note_title header.
        chooseType(main, R.id.text_note_luyin_id);
        assertTrue(main.getCurrentActivity() instanceof AudioCreateActivity);
        assertEquals(main.getString(R.string.over_turn_note_title), title(main));
    }

    /**
     * Builds a plain type-0 note whose title and content are the same string and whose count is
     * that string's length, stamped with the current time.
     */
    private static TextNote note(String content) {
        TextNote note = new TextNote();
        note.title = content;
        note.content = content;
        note.type = 0;
        note.count = content.length();
        note.time = DateUtil.getCurrentTime();
        return note;
    }

    @Test
    public void typingShowsUpToThreeSuggestionsAndATapInsertsTheNote() throws Exception {
        SimpleNoteActivityGroup main = firstRun();
        // Four notes sharing the prefix 牛奶, with lengths 3, 4, 5 and 6, are inserted through the
        // application's DAO.
        TextNoteDao dao = NoteApplication.getInstance().getTextNoteDao();
        for (String content : new String[] {"牛奶一", "牛奶二二", "牛奶三三三", "牛奶四四四四"}) {
            dao.insert(note(content));
        }
        View strip = main.findViewById(R.id.intelligent_search_id);
        // With an empty editor the strip stays hidden even though matching notes exist.
        assertEquals(View.GONE, strip.getVisibility());

        // The text ends in 牛奶, which all four notes match; idle lets the strip update.
        editor(main).setText("早餐，牛奶");
        idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // With four matches, all four lines and the input-type button are visible.
        for (int id : new int[] {R.id.intelligent_first_tv_id, R.id.intelligent_second_tv_id,
                R.id.intelligent_third_tv_id, R.id.intelligent_forth_tv_id, R.id.text_note_inputtype_id}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // shortest first: the third one is 牛奶三三三
        click(main, R.id.intelligent_third_tv_id);
        // The tap keeps 早餐， and puts the chosen note's whole content where the typed 牛奶 stood,
        // giving 早餐，牛奶三三三; the strip then closes.
        assertEquals("早餐，牛奶三三三", editor(main).getText().toString());
        assertEquals(View.GONE, strip.getVisibility());

        // one match: only the first line shows; "more" opens the search with the keyword
        editor(main).setText("智能搜");
        assertEquals(View.GONE, main.findViewById(R.id.intelligent_second_tv_id).getVisibility());
        click(main, R.id.intelligent_forth_tv_id);
        // The fourth line starts IntelligentSearchActivity for a result, passing the editor text
        // as text_note_search_condition.
        Intent more = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(IntelligentSearchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("智能搜", more.getStringExtra("text_note_search_condition"));
        ArrayList<TextNote> chosen = new ArrayList<TextNote>();
        chosen.add(note("一"));
        chosen.add(note("二"));
        // The search screen's answer is faked with result code 2 and a list of two notes. Their
        // contents are joined in list order and replace the editor text, so 一 and 二 give 一二.
        shadowOf(main).receiveResult(more, 2, new Intent().putExtra("text_note_model_data", chosen));
        assertEquals("一二", editor(main).getText().toString());

        // The input-type button opens IntelligentSetActivity with a plain start.
        click(main, R.id.text_note_inputtype_id);
        assertEquals(IntelligentSetActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingUploadsTheDaysStatisticsAndAddsTheShortcut() throws Exception {
        SimpleNoteActivityGroup main = firstRun();
        NoteApplication app = NoteApplication.getInstance();
        UsageStats stats = app.getUsageStats();
        // Dating the stored statistics to a past day, with a non-zero photo counter, is what makes
        // leaving upload and reset them. setUsageStats hands the changed values back to the
        // application.
        stats.usedTimeDate = "2000-01-01";
        stats.takePhotoTimes = 4;
        app.setUsageStats(stats);

        // Back from the shown child makes the group ask about a home-screen shortcut, and the
        // statistics upload starts.
        main.getCurrentActivity().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.shortcut_dialog_message),
                shadowOf(dialog).getMessage().toString());
        // the upload runs on its own thread; the server replacement logs it per account
        settle();
        // Exactly one log file must exist under stats, and its body must carry the photo count as
        // a form field, takePhotoCount=4 followed by &.
        File[] logs = new File(server.getRoot(), "stats").listFiles();
        assertEquals(1, logs.length);
        assertTrue(server.read("stats/" + logs[0].getName()).contains("takePhotoCount=4&"));
        // the counters start again from zero, dated today
        UsageStats reset = new BasicInfoDao(main).queryBasicInfo();
        assertEquals(Integer.valueOf(0), reset.takePhotoTimes);
        assertEquals(DateUtil.getCurrentDate(), reset.usedTimeDate);

        // Accepting pins one shortcut, stores shortCutFlag as true and finishes the group.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, main.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        assertEquals("true", new SettingInfoDao(main).find().shortCutFlag);
        assertTrue(main.isFinishing());

        // with the flag set, Back asks no more
        SimpleNoteActivityGroup second = (SimpleNoteActivityGroup) launcher();
        second.getCurrentActivity().onBackPressed();
        // No new dialog appeared: the latest dialog is still the very instance from the first
        // launch.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** Back by key with no view focused, as in touch mode. */
    private static void back(Activity a) {
        // With nothing focused the key has no view to go to, so this checks that the group passes
        // Back on to the shown tab.
        assertNull(a.getCurrentFocus());
        // A full DOWN then UP pair is sent, because the framework acts on Back at key-up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backReachesTheShownTabWhenNothingHasFocus() throws Exception {
        // An 8x8 JPEG named 1.jpg in thumbnailDir gives the browser tab one thumbnail at position
        // 0.
        SimpleNoteActivityGroup main = firstRun();
        new File(FileHelper.thumbnailDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(FileHelper.thumbnailDir + "1.jpg")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(main, R.id.top_menu_handnote_id);
        // settle lets the browser finish loading the thumbnail before the grid is used.
        settle();
        BrowserActivity browser = (BrowserActivity) main.getCurrentActivity();
        // A long press on item 0 enters selection mode and a tap follows. Back must then only
        // leave selection mode, not finish the group.
        browser.thumbnailGrid.getOnItemLongClickListener().onItemLongClick(browser.thumbnailGrid, null, 0, 0);
        browser.thumbnailGrid.performItemClick(null, 0, 0);
        settle();
        back(main);
        assertFalse(browser.selectMode);
        assertFalse(main.isFinishing());

        click(main, R.id.top_menu_record_id);
        ((AudioCreateActivity) main.getCurrentActivity()).startRecordButton.performClick();
        // Back while recording must not close the group; instead the tab asks whether to save, and
        // the negative button declines.
        back(main);
        assertFalse(main.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.record_save_dialog_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }
}

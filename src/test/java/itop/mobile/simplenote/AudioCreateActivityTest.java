/*
 * Robolectric tests that drive AudioCreateActivity through its buttons, list listeners and
 * dialogs, then check the files in FileHelper.audioDir and the rows of the audio history table.
 * writeSegment writes each segment's bytes into the activity's current audioFile itself.
 * ShadowMediaPlayer media info supplies the durations that playback and the saved runtime read.
 * The audio folder is emptied before each test so file counts are exact, and the controller kept
 * by open is destroyed after each one.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.idle;
import static itop.mobile.simplenote.TestHost.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import itop.mobile.simplenote.database.AudioHistory;
import itop.mobile.simplenote.database.AudioHistoryDao;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioCreateActivityTest {

    /**
     * Every segment starts with these 6 bytes, and a joined file must carry them once, at its
     * start.
     */
    private static final byte[] HEADER = "#!AMR\n".getBytes();
    private ActivityController<AudioCreateActivity> controller;

    @Before
    public void emptyAudioDir() {
        // listFiles returns null when the folder does not exist yet, and the loop condition allows
        // for that.
        File[] left = new File(FileHelper.audioDir).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy(); // also ends the amplitude thread
        }
    }

    /**
     * With the extra set, the recording screen opens. Without it, the saved list shows, which the
     * playback and rename tests rely on.
     */
    private AudioCreateActivity open(boolean fromNewNoteMenu) {
        Intent intent = new Intent();
        if (fromNewNoteMenu) {
            intent.putExtra("audio_create_activity_firest_time", true);
        }
        // Kept in the field so tearDown can destroy the activity even when an assertion fails.
        controller = Robolectric.buildActivity(AudioCreateActivity.class, intent).setup();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the list out
        return controller.get();
    }

    /** writes what the recorder would have written for the current segment */
    private static void writeSegment(AudioCreateActivity a, char fill) throws Exception {
        // Each segment is 1006 bytes: the header plus 1000 copies of fill. A join of two segments
        // can then be checked by its length and by its first and last body bytes.
        byte[] body = new byte[1000];
        java.util.Arrays.fill(body, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(a.audioFile)) {
            out.write(HEADER);
            out.write(body);
        }
    }

    private static AudioHistoryDao dao() {
        return NoteApplication.getInstance().getAudioHistoryDao();
    }

    private static File audioFile(String name) {
        return new File(FileHelper.audioDir, name);
    }

    /**
     * Creates a zero-filled file named settingName and a matching row. size holds whole kilobytes
     * by integer division, so 2048 gives "2" and 3000 also gives "2". The media info lets
     * ShadowMediaPlayer prepare the file with a duration of millis.
     */
    private static void addRecording(String fileName, String settingName, int bytes, int millis) throws Exception {
        audioFile(settingName).getParentFile().mkdirs();
        Files.write(audioFile(settingName).toPath(), new byte[bytes]);
        AudioHistory recording = new AudioHistory();
        recording.fileName = fileName;
        recording.settingName = settingName;
        recording.date = "2024-05-01";
        recording.time = "10:00:00";
        recording.size = String.valueOf(bytes / 1024);
        recording.runtime = "00:00:05";
        dao().insert(recording);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioFile(settingName).getAbsolutePath()),
                new MediaInfo(millis, 0));
    }

    @Test
    public void recordPauseResumeSaveJoinsTheSegmentsIntoOneFileAndOneRow() throws Exception {
        AudioCreateActivity a = open(true);
        a.titleInput.setText("memo");
        // Registered before saving so the joined memo.amr reports 60000 ms for the runtime column.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioFile("memo.amr").getAbsolutePath()),
                new MediaInfo(60000, 0));

        a.startRecordButton.performClick();
        assertTrue(a.recordReady);
        assertEquals(android.view.View.VISIBLE, a.pauseRecordButton.getVisibility());
        writeSegment(a, 'a');
        a.pauseRecordButton.performClick();
        assertTrue(a.mergeRequested);
        Thread.sleep(5); // the next segment gets another millisecond name
        a.startRecordButton.performClick();
        writeSegment(a, 'b');
        Thread.sleep(5); // the joined file gets another millisecond name than the last segment
        a.findViewById(R.id.record_save_btn).performClick();
        settle();

        // Exactly one file in the folder shows that both segment files were removed after the
        // join.
        File[] files = new File(a.storageDir).listFiles();
        assertEquals(1, files.length);
        assertEquals("memo.amr", files[0].getName());
        byte[] joined = Files.readAllBytes(files[0].toPath());
        // 6 + 1000 + 1000 bytes: the second header is dropped. Index 6 is the first body byte of
        // segment a and index 2005 the last byte of segment b. In size, 2006 bytes is 1 whole
        // kilobyte.
        assertEquals(2006, joined.length); // the AMR header kept once
        assertArrayEquals(HEADER, java.util.Arrays.copyOf(joined, 6));
        assertEquals('a', joined[6]);
        assertEquals('b', joined[2005]);

        List<AudioHistory> rows = dao().findAll();
        assertEquals(1, rows.size());
        AudioHistory row = rows.get(0);
        assertEquals("memo.amr", row.settingName);
        assertTrue(row.fileName.matches("\\d+\\.amr"));
        assertEquals(DateUtil.getCurrentDate(), row.date);
        assertTrue(row.time.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1", row.size);
        assertEquals("00:01:00", row.runtime); // 60 s, not 00:00:60
        assertEquals(1, a.historyAdapter.getCount());
        assertFalse(a.isUnsaved());
    }

    @Test
    public void saveJoinsAfterAnEmptyFirstSegmentKeepingOneHeader() throws Exception {
        AudioCreateActivity a = open(true);
        a.titleInput.setText("memo");
        a.startRecordButton.performClick();
        // Leaves a zero-byte first segment, so the header must come from the second one. A length
        // of 1006 shows nothing was added or lost.
        new FileOutputStream(a.audioFile).close(); // paused before anything was recorded
        a.pauseRecordButton.performClick();
        Thread.sleep(5);
        a.startRecordButton.performClick();
        writeSegment(a, 'b');
        Thread.sleep(5);
        a.findViewById(R.id.record_save_btn).performClick();

        byte[] joined = Files.readAllBytes(audioFile("memo.amr").toPath());
        assertEquals(1006, joined.length);
        assertArrayEquals(HEADER, java.util.Arrays.copyOf(joined, 6));
    }

    @Test
    public void saveWhenTheRecorderWroteNoFileWarnsInsteadOfCrashing() {
        AudioCreateActivity a = open(true);
        a.startRecordButton.performClick();
        a.findViewById(R.id.record_save_btn).performClick();
        // With no file written, saving warns, and the screen no longer counts as unsaved.
        assertEquals(a.getString(R.string.record_error_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isUnsaved());
    }

    @Test
    public void tapPlaysPausesAndResumesInAListLongerThanTheScreen() throws Exception {
        // Thirty fileless rows make the list longer than the screen, so the taps go through the
        // click listener by position.
        for (int i = 0; i < 30; i++) {
            dao().insert(new AudioHistory());
        }
        addRecording("999.amr", "far.amr", 3000, 5000);
        AudioHistory tiny = new AudioHistory();
        tiny.fileName = "000.amr";
        tiny.settingName = "tiny.amr";
        dao().insert(tiny);
        // tiny has 500 bytes and bad has 2048 bytes; neither gets media info, and below they are
        // refused in different ways.
        Files.write(audioFile("tiny.amr").toPath(), new byte[500]);
        AudioHistory bad = new AudioHistory();
        bad.fileName = "0.amr";
        bad.settingName = "bad.amr";
        dao().insert(bad);
        Files.write(audioFile("bad.amr").toPath(), new byte[2048]); // no media info: cannot be decoded
        AudioCreateActivity a = open(false); // from the top tab the saved list shows
        ListView list = (ListView) a.findViewById(R.id.audio_history_listview_id);
        assertEquals(33, list.getAdapter().getCount());
        AdapterView.OnItemClickListener tap = list.getOnItemClickListener();

        // ORDER BY AUDIO_FILE_NAME DESC: "999.amr", "000.amr", "0.amr", then the 30 empty rows
        tap.onItemClick(list, null, 1, 1);
        // Position 1 is tiny: its file is refused with a toast before any playback.
        assertEquals(a.getString(R.string.record_invalid_file), ShadowToast.getTextOfLatestToast());
        tap.onItemClick(list, null, 2, 2);
        // Position 2 is bad: it cannot be prepared, and no player is left playing.
        assertFalse(a.player.isPlaying());

        tap.onItemClick(list, null, 0, 0);
        idle();
        assertTrue(a.player.isPlaying());
        assertEquals(5000, a.playSeekBar.getMax()); // the prepared listener was heard
        // After 2 s of looper time the clip is about 2000 ms in, and the next tap pauses it and
        // keeps that position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap.onItemClick(list, null, 0, 0);
        assertFalse(a.player.isPlaying());
        assertEquals(a.getString(R.string.record_pause), a.playPrompt.getText().toString());
        assertTrue(a.playPosition >= 2000);
        MediaPlayer paused = a.player;
        // Resuming builds a new player, and the paused one must already be released to END.
        tap.onItemClick(list, null, 0, 0);
        assertTrue(a.player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        // The remaining 3000 ms of the 5000 ms clip pass within these 4 s, so completion sets the
        // prompt and clears isPlaying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(a.getString(R.string.record_play_over), a.playPrompt.getText().toString());
        assertFalse(a.isPlaying);
    }

    /**
     * Long-presses the top row and picks a menu entry; the rename test uses 1 for rename and 0 for
     * delete.
     */
    private static void longPressThenPick(AudioCreateActivity a, int item) {
        ListView list = (ListView) a.findViewById(R.id.audio_history_listview_id);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    /**
     * The name is typed without an extension: "new" becomes new.amr.
     */
    private static void typeName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.user_pc_email_et_id)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void renameRefusesATakenNameThenUpdatesRowAndFileAndDeleteRemovesBoth() throws Exception {
        // Descending fileName order puts 200.amr, which is old.amr, at position 0, so both long
        // presses act on it.
        addRecording("200.amr", "old.amr", 2048, 5000);
        addRecording("100.amr", "other.amr", 2048, 5000);
        AudioCreateActivity a = open(false);

        longPressThenPick(a, 1);
        // "OTHER" clashes with other.amr despite the case, so nothing is renamed and the name
        // dialog opens again.
        typeName("OTHER");
        assertEquals(a.getString(R.string.record_file_have_same_name), ShadowToast.getTextOfLatestToast());
        assertTrue(audioFile("old.amr").exists());
        typeName("new"); // the reopened name dialog

        assertFalse(audioFile("old.amr").exists());
        assertTrue(audioFile("new.amr").isFile());
        List<AudioHistory> rows = dao().findAll();
        assertEquals(2, rows.size());
        // Only settingName and the file on disk change; fileName, which orders the list, stays
        // 200.amr.
        assertEquals("200.amr", rows.get(0).fileName);
        assertEquals("new.amr", rows.get(0).settingName);
        assertEquals("new.amr", ((AudioHistory) a.historyAdapter.getItem(0)).settingName);

        // Item 0 deletes both the file and the row, and the adapter drops the entry too.
        longPressThenPick(a, 0);
        assertFalse(audioFile("new.amr").exists());
        assertEquals(1, dao().findAll().size());
        assertEquals(1, a.historyAdapter.getCount());
    }

    @Test
    public void backWithAnUnsavedRecordingAsksFirstAndCancelDeletesTheSegments() throws Exception {
        AudioCreateActivity a = open(true);
        a.startRecordButton.performClick();
        writeSegment(a, 'a');
        File segment = a.audioFile;

        // An unsaved recording makes back show a prompt instead of finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.record_save_dialog_message), shadowOf(prompt).getMessage().toString());
        prompt.onBackPressed(); // only an answer closes it
        assertTrue(prompt.isShowing());
        // The negative answer discards: the activity finishes, the segment file is deleted and no
        // row is written.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertFalse(segment.exists());
        assertEquals(0, dao().findAll().size());
    }
}

package itop.mobile.simplenote.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.TextHelper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredFieldsTest {

    @Test
    public void rowsReadBackIntoTheRightFields() {
        SQLiteDatabase db = new SimpleNoteDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INPUT_TYPE_NAME", "成语");
        values.put("INPUT_TYPE_SIMPLE_DESC", "short");
        values.put("INPUT_TYPE_DESCRIPTION", "long text");
        values.put("INPUT_TYPE_VCODE", 3);
        values.put("INPUT_TYPE_URL_OPENFLAG", 1);
        db.insert("TB_NOTE_INPUTTYPE", null, values);
        db.close();
        InputType type = (InputType) NoteApplication.getInstance().getInputTypeDao().queryInputTypes("ID DESC").get(0);
        assertEquals("成语", type.title);
        assertEquals("short", type.description);
        assertEquals("long text", type.content);
        assertEquals(Integer.valueOf(3), type.versionCode);
        assertEquals(Integer.valueOf(1), type.openUrlFlag);

        HistoryEmail email = new HistoryEmail();
        email.userName = "Han";
        email.address = "han@example.com";
        HistoryEmailDao historyDao = new HistoryEmailDao(RuntimeEnvironment.getApplication());
        historyDao.insertHistoryEmails(Arrays.asList(email));
        assertNotNull(((HistoryEmail) historyDao.queryAllHistoryEmails().get(0)).rowId);
    }

    @Test
    public void textAndFileHelpers() {
        assertEquals("ab", TextHelper.truncateByWidth("ab中", 3));
        assertEquals("ab中", TextHelper.truncateByWidth("ab中", 4));
        assertEquals("，", TextHelper.lastPunctuation("，abc"));
        assertEquals("audio/*", FileHelper.getMimeType(new File("a.mp3")));
    }
}

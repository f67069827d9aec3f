package itop.mobile.simplenote.database;

import static org.junit.Assert.assertEquals;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextNoteDaoTest {

    private static TextNote note(String content, int type, String time) {
        TextNote note = new TextNote();
        note.content = content;
        note.type = type;
        note.time = time;
        note.count = content.length();
        return note;
    }

    @Test
    public void allNotesAndTheirCountSeeOnlyTypes0And100NewestFirst() {
        TextNoteDao dao = NoteApplication.getInstance().getTextNoteDao();
        String now = DateUtil.getCurrentTime();
        String yesterday = DateUtil.format(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd HH:mm:ss");
        dao.insert(note("old plain note", 0, yesterday));
        dao.insert(note("stored mail note", 100, now));
        dao.insert(note("contact note", 1, now));
        dao.insert(note("sms note", 2, now));

        List<String> contents = new ArrayList<String>();
        for (TextNote note : dao.findAll()) {
            contents.add(note.content);
        }
        assertEquals(Arrays.asList("stored mail note", "old plain note"), contents);
        assertEquals(2, dao.count());
    }
}

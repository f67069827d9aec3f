package itop.mobile.simplenote.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    static TextNote note(String content, int type, String time) {
        TextNote note = new TextNote();
        note.content = content;
        note.type = type;
        note.time = time;
        note.count = content.length();
        return note;
    }

    private static List<String> contents(List<TextNote> notes) {
        List<String> result = new ArrayList<String>();
        for (TextNote note : notes) {
            result.add(note.content);
        }
        return result;
    }

    @Test
    public void listSearchAndCountSeeOnlyTypes0And100NewestFirst() {
        TextNoteDao dao = NoteApplication.getInstance().getTextNoteDao();
        String now = DateUtil.getCurrentTime();
        String yesterday = DateUtil.format(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd HH:mm:ss");
        dao.insert(note("old plain note", 0, yesterday));
        dao.insert(note("stored mail note", 100, now));
        dao.insert(note("contact note", 1, now));
        dao.insert(note("sms note", 2, now));

        assertEquals(Arrays.asList("stored mail note", "old plain note"), contents(dao.findAll()));
        assertEquals(2, dao.count());
        assertEquals(Arrays.asList("old plain note"),
                contents(dao.queryWithArgs("TEXTNOTE_CONTENT LIKE ?", new String[] {"%plain%"}, "TEXTNOTE_TIME DESC")));
        assertEquals(Arrays.asList("stored mail note", "old plain note"),
                contents(dao.queryWithArgs("(TEXTNOTE_CONTENT LIKE ? OR TEXTNOTE_TYPE = 1)", new String[] {"%note%"}, "TEXTNOTE_TIME DESC")));
    }

    @Test
    public void insertUpdateCopyToTimelineAndDelete() {
        TextNoteDao dao = NoteApplication.getInstance().getTextNoteDao();
        int id = (int) dao.insert(note("draft", 0, "2001-01-02 00:00:00"));
        TextNote stored = dao.findById(id);
        stored.content = "final";
        assertEquals(1, dao.updateAll(Arrays.asList(stored)));
        assertEquals("final", dao.findById(id).content);

        // a contact keyword (type 1) added from the smart search becomes a new type-0 note; the keyword stays
        int contactId = (int) dao.insert(note("Li Lei 13800000000", 1, "2001-01-01 00:00:00"));
        assertEquals(1, dao.insertNotes(Arrays.asList(String.valueOf(contactId))));
        assertEquals(2, dao.count());
        TextNote copy = dao.findAll().get(0);
        assertEquals("Li Lei 13800000000", copy.content);
        assertEquals(Integer.valueOf(0), copy.type);
        assertEquals(Integer.valueOf(1), dao.findById(contactId).type);

        assertEquals(1, dao.deleteById(id));
        assertNull(dao.findById(id));
        assertEquals(1, dao.count());
    }
}

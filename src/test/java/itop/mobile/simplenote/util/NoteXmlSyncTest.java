package itop.mobile.simplenote.util;

import static org.junit.Assert.assertEquals;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.TextNote;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteXmlSyncTest {

    @Test
    public void textNoteBackupReadsBack() {
        TextNote note = new TextNote();
        note.title = "标题";
        note.content = "a中 <b>&";
        note.time = "2024-05-06 07:08:09";
        note.type = 100;
        note.count = 0;
        NoteApplication.getInstance().getTextNoteDao().insert(note);

        NoteXmlSync.saveTextNotes(false, "2024-05-06");
        List back = NoteXmlSync.loadTextNotes(FileHelper.backupDir + "/TextNote2024-05-06.xml");
        assertEquals(1, back.size());
        TextNote read = (TextNote) back.get(0);
        assertEquals("标题", read.title);
        assertEquals("a中 <b>&", read.content);
        assertEquals("2024-05-06 07:08:09", read.time);
        assertEquals(Integer.valueOf(100), read.type);
        // a stored count of 0 is replaced by the display width (中 counts 2)
        assertEquals(Integer.valueOf(8), read.count);
    }

    @Test
    public void quickSendMirrorsHoldTheStoredRows() {
        QuickSendUser user = new QuickSendUser();
        user.name = "Han Meimei";
        user.email = "han@example.com";
        user.sortOrder = 2;
        NoteApplication.getInstance().getQuickSendUserDao().insertUser(user);
        QuickSendSms sms = new QuickSendSms();
        sms.smsName = "Li Lei";
        sms.smsPhone = "13800000000";
        sms.sortOrder = 1;
        NoteApplication.getInstance().getQuickSendSmsDao().insertAll(Arrays.asList(sms));

        NoteXmlSync.saveQuickUsers();
        NoteXmlSync.saveQuickSms();
        XmlHelper xml = new XmlHelper();
        List users = xml.loadRecords(FileHelper.tempFilesDir, "quickuser.xml", "quickuser");
        assertEquals("[id=1, quickSendUserName=Han Meimei, quickSendUserEmail=han@example.com, quickSendUserOrder=2]",
                users.get(users.size() - 1).toString());
        List smss = xml.loadRecords(FileHelper.tempFilesDir, "quicksms.xml", "quicksms");
        assertEquals("[id=1, quickSendSmsName=Li Lei, quickSendSmsPhone=13800000000, quickSendSmsOrder=1]",
                smss.get(smss.size() - 1).toString());
    }

    @Test
    public void aMineInfoFieldLeftNullReadsBackEmpty() {
        MineInfo info = new MineInfo();
        info.email = null;
        NoteXmlSync.saveMineInfo(info);
        assertEquals("", NoteXmlSync.loadMineInfo().email);
    }
}

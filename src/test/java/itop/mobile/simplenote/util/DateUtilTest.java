package itop.mobile.simplenote.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.database.SimpleMailDao;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static MailInfo mail(String title, String date) {
        return new MailInfo().fromParams(Arrays.<NameValuePair>asList(new BasicNameValuePair("cid", "3"),
                new BasicNameValuePair("classname", "笑话"), new BasicNameValuePair("title", title),
                new BasicNameValuePair("date", date)));
    }

    @Test
    public void datesAreWhatTheDailyMailQueriesCompare() {
        String today = DateUtil.getCurrentDate();
        assertTrue(today.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(DateUtil.getCurrentTime().matches(today + " \\d{2}:\\d{2}:\\d{2}"));

        SimpleMailDao dao = NoteApplication.getInstance().getSimpleMailDao();
        String yesterday = DateUtil.format(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
        dao.insertMails(Arrays.asList(mail("today's", today), mail("yesterday's", yesterday)));
        assertEquals(1, dao.countMails("MAIL_DATE=?", new String[] {today}));
        assertEquals(1, dao.deleteExpiredMails());
        List page = dao.loadPage(0, 10);
        assertEquals(1, page.size());
        MailInfo read = (MailInfo) page.get(0);
        assertEquals("today's", read.title);
        // marking it read writes every column back: the class name must survive
        read.readedFlag = "true";
        dao.updateMail(read);
        assertEquals(1, dao.countMails("MAIL_TYPE_NAME=? AND MAIL_READED_FLAG='true'", new String[] {"笑话"}));
    }
}

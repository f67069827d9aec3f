package itop.mobile.simplenote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.TestHost;
import itop.mobile.simplenote.softupdate.UpdateChecker;
import itop.mobile.simplenote.util.FileHelper;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's account calls and its reading of answers, against the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	@Rule
	public final TestHost server = new TestHost();
	private final ServerApi api = new ServerApi();

	private UserInfo login(Integer userId) {
		return api.getAccountInfo(userId, "13800000000", "00:11:22:33:44:55", "imei", "model", "1.0/1", "imsi", "0");
	}

	@Test
	public void registrationGivesAnIdThatAccountXmlKeeps() throws Exception {
		NoteApplication app = NoteApplication.getInstance();
		Integer id = app.getAccountId();
		assertTrue(id > 0);
		String xml = new String(java.nio.file.Files.readAllBytes(new File(FileHelper.tempFilesDir, "account.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains(String.valueOf(id)));

		assertEquals(id, app.getAccountId());
		assertEquals("one registration only", 1, new File(server.getRoot(), "accounts").list().length);
	}

	@Test
	public void aWrongCodeOrKeyDoesNotVerifyTheBoundAddress() throws Exception {
		Integer id = NoteApplication.getInstance().getAccountId();
		String key = login(id).key;
		assertTrue(api.bindEmail(id, "me@example.org", "", key));
		String mail = server.read("outbox/1/mail.txt");
		Matcher code = Pattern.compile("\\d{6}").matcher(mail.substring(mail.indexOf("\n\n")));
		assertTrue(code.find());
		String wrong = "000000".equals(code.group()) ? "111111" : "000000";

		assertFalse(api.accreditEmail(id, wrong, key));
		assertFalse(api.accreditEmail(id, code.group(), "not the key"));
		assertFalse(login(id).isVerify);
		assertTrue(api.accreditEmail(id, code.group(), key));
	}

	@Test
	public void anAnswerWithResultZeroOrABrokenBodyFails() {
		String answer = "<function><head><parameter><name>result</name><value>%s</value></parameter></head>"
				+ "<body></body></function>";
		assertTrue(api.verify(String.format(answer, "1")));
		assertFalse(api.verify(String.format(answer, "0")));
		assertFalse(api.verify("<function><head><parameter><name>result</name>"));
		assertFalse(api.verify(null));
		// refused by the server (result 0): unknown account, no release in its folder
		assertNull(login(42));
		assertNull(new UpdateChecker("http://203.0.113.10:8080/update.php?").getUpdateInfo("itop.mobile.simplenote"));
	}

	@Test
	public void aValueWithAnAmpersandArrivesWhole() throws Exception {
		assertTrue(api.sendFeedback("salt & pepper = taste", "itop.mobile.simplenote", "", 0));
		String text = server.read("feedback/1.txt");
		assertTrue(text, text.contains("salt & pepper = taste"));
	}
}

package itop.mobile.simplenote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.softupdate.UpdateChecker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The client's account, e-mail binding and paging calls against the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private final ServerApi api = new ServerApi();

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0, folder.getRoot());
		System.setProperty("simplenote.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		System.clearProperty("simplenote.server");
		server.stop(0);
	}

	private UserInfo login(Integer userId) {
		return api.getAccountInfo(userId, "13800000000", "00:11:22:33:44:55", "imei", "model", "1.0/1", "imsi", "0");
	}

	@Test
	public void bindThenAccreditWithTheMailedCodeVerifies() throws Exception {
		String token = api.getKey("0");
		UserInfo device = api.getDeviceInfo("00:11:22:33:44:55", "imei", "13800000000", "1.0/1", "imsi", "0", token);
		assertTrue(device.userId > 0);
		assertNull("a registration key serves once", api.getDeviceInfo("m", "d", "p", "1.0/1", "i", "0", token));
		UserInfo account = login(device.userId);
		assertFalse(account.isVerify);

		assertTrue(api.bindEmail(device.userId, "me@example.org", "", account.key));
		String mail = new String(Files.readAllBytes(new File(folder.getRoot(), "outbox/1/mail.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(mail.contains("To: me@example.org"));
		Matcher code = Pattern.compile("\\d{6}").matcher(mail.substring(mail.indexOf("\n\n")));
		assertTrue(code.find());
		String wrong = "000000".equals(code.group()) ? "111111" : "000000";

		assertFalse(api.accreditEmail(device.userId, wrong, account.key));
		assertFalse(api.accreditEmail(device.userId, code.group(), "not the key"));
		assertFalse(login(device.userId).isVerify);
		assertTrue(api.accreditEmail(device.userId, code.group(), account.key));
		UserInfo verified = login(device.userId);
		assertTrue(verified.isVerify);
		assertEquals("me@example.org", verified.email);
	}

	@Test
	public void anAnswerWithResultZeroOrABrokenBodyFails() {
		String answer = "<function><head><parameter><name>result</name><value>%s</value></parameter></head>"
				+ "<body></body></function>";
		assertTrue(api.verify(String.format(answer, "1")));
		assertFalse(api.verify(String.format(answer, "0")));
		assertFalse(api.verify("<function><head><parameter><name>result</name>"));
		assertFalse(api.verify("0"));
		assertFalse(api.verify(null));
		// refused by the server (result 0): unknown account, no release in its folder
		assertNull(login(42));
		assertFalse(api.sendFeedback("", "itop.mobile.simplenote", "", 0));
		assertNull(new UpdateChecker("http://203.0.113.10:8080/update.php?").getUpdateInfo("itop.mobile.simplenote"));
	}

	@Test
	public void dailyMailsComeNewestFirstPageByPage() throws Exception {
		File mails = new File(folder.getRoot(), "mails");
		mails.mkdirs();
		String[] dates = { "2024-03-01", "2024-03-03", "2024-03-02" };
		for (int i = 0; i < dates.length; i++) {
			Files.write(new File(mails, (i + 1) + ".properties").toPath(),
					("title=mail " + (i + 1) + "\ndate=" + dates[i] + "\ncid=2\n").getBytes(StandardCharsets.UTF_8));
		}
		api.requestMore(2);
		List page = api.fetchOlderMails();
		assertEquals(2, page.size());
		assertEquals(Integer.valueOf(2), ((MailInfo) page.get(0)).mailId);
		assertEquals("mail 3", ((MailInfo) page.get(1)).title);
		api.requestMore(2);
		page = api.fetchOlderMails();
		assertEquals(1, page.size());
		assertEquals(Integer.valueOf(1), ((MailInfo) page.get(0)).mailId);
		assertEquals(2, api.fetchMails().size());
	}
}

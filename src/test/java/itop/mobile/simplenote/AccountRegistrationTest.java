package itop.mobile.simplenote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import itop.mobile.simplenote.util.FileUtils2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Registration through the application against the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegistrationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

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

	@Test
	public void registrationGivesAnIdThatAccountXmlKeeps() throws Exception {
		NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();
		Integer id = app.getAccountId();
		assertTrue(id > 0);
		String xml = new String(Files.readAllBytes(new File(FileUtils2.tempFilesDir, "account.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains(String.valueOf(id)));

		assertEquals(id, app.getAccountId());
		assertEquals("one registration only", 1, new File(folder.getRoot(), "accounts").list().length);
	}
}

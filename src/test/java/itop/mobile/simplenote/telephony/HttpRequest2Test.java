package itop.mobile.simplenote.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import itop.mobile.simplenote.model.ServerApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.AppServer;

/** The e-mail POST of the send threads, with the code's fixed URL, against the server replacement. */
public class HttpRequest2Test {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0, folder.newFolder("server"));
		System.setProperty("simplenote.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		System.clearProperty("simplenote.server");
		server.stop(0);
	}

	@Test
	public void anEmailLandsInTheOutboxWithItsAttachment() throws Exception {
		byte[] picture = { (byte) 0xff, (byte) 0xd8, 0, 13, 10, 45, 45, 1, (byte) 0xd9 };
		File file = folder.newFile("20240301.jpg");
		Files.write(file.toPath(), picture);
		Map<String, String> params = new HashMap<String, String>();
		params.put("send_userId", "7");
		params.put("send_email", "me@example.org");
		params.put("send_name", "Me");
		params.put("receive_email", "you@example.org;him@example.org");
		params.put("mode", "1");
		params.put("subject", "周末 & more");
		Map<String, File> files = new HashMap<String, File>();
		files.put("uploadfile", file);

		String answer = HttpRequest2.request("http://203.0.113.43:8080/301obj.php?procType=3&cmdType=1", params, files);

		assertTrue(new ServerApi().verify(answer));
		File box = new File(folder.getRoot(), "server/outbox/1");
		String mail = new String(Files.readAllBytes(new File(box, "mail.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(mail, mail.startsWith("From: Me <me@example.org>\nTo: you@example.org;him@example.org\nSubject: 周末 & more\n"));
		assertTrue(mail.contains("Attachment: 20240301.jpg"));
		assertArrayEquals(picture, Files.readAllBytes(new File(box, "20240301.jpg").toPath()));
	}
}

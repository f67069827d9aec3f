/*
 * Sends the app's HTTP traffic over HttpURLConnection. post streams a multipart form and get
 * issues a GET; both first pass the URL through address and read the whole answer as UTF-8 text
 * through read. open sets the same timeouts for both, and read closes the stream and disconnects.
 * No method keeps state between calls; only the simplenote.server system property, read on each
 * call, changes where requests go.
 */
package itop.mobile.simplenote.telephony;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP transport of the server calls: the multipart form POST of the send threads (text fields and
 * file parts such as "uploadfile") and the GET of model.QuerySender. The system property
 * simplenote.server (e.g. http://127.0.0.1:8123), when set, takes the place of the scheme, host
 * and port of every URL sent here; without it the code's own address stays.
 */
public final class HttpTransport {

	public static String request(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		// Delegates to post unchanged.
		return post(url, params, files);
	}

	/** Posts params as text parts and files (may be null) as file parts; returns the answer body. */
	public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		// The boundary comes from the nanosecond clock, so it changes with each call.
		String boundary = "----SimpleNote" + Long.toHexString(System.nanoTime());
		HttpURLConnection conn = open(address(url));
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Chunked streaming sends the body as it is written, so file parts need no known total
		// length and are not buffered in memory.
		conn.setChunkedStreamingMode(8192);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// A null value is sent as an empty part rather than skipped.
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
							+ (e.getValue() == null ? "" : e.getValue()) + "\r\n");
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> e : files.entrySet()) {
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(e.getValue());
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// Ends the file's content before the next boundary line.
					write(out, "\r\n");
				}
			}
			// The closing boundary carries the trailing "--", which marks the end of the form as
			// the multipart format requires.
			write(out, "--" + boundary + "--\r\n");
		} finally {
			out.close();
		}
		// The response is read only after the output stream is closed.
		return read(conn);
	}

	/**
	 * GET of url; characters not allowed in a URL (spaces, non-ASCII...) are percent-encoded before
	 * the query, which goes as given (model.QueryParams encodes its values).
	 */
	public static String get(String url) throws IOException {
		String target = address(url);
		int q = target.indexOf('?');
		try {
			// Only the part before '?' is rebuilt. The multi-argument URI constructor quotes
			// illegal characters and toASCIIString percent-encodes non-ASCII, so a path with "a b"
			// becomes "a%20b", while the query text is appended untouched.
			URI base = new URI(q < 0 ? target : target.substring(0, q));
			target = new URI(base.getScheme(), base.getRawAuthority(), base.getPath(), null, null).toASCIIString()
					+ (q < 0 ? "" : target.substring(q));
		} catch (URISyntaxException e) {
			// A malformed base address reaches callers as an IOException, the only exception they
			// handle.
			throw new IOException(e);
		}
		return read(open(target));
	}

	/** The one place where the server address setting is read. */
	static String address(String url) {
		String server = System.getProperty("simplenote.server");
		int start = url == null ? -1 : url.indexOf("://");
		// An unset or blank property, or a url without "://", is returned as given.
		if (server == null || server.trim().length() == 0 || start < 0) {
			return url;
		}
		server = server.trim();
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int end = start + 3;
		// Finds the end of the authority: the first '/', '?' or '#' after "://", or the end of the
		// url. A trailing slash on the property was dropped above, so the url's path, which begins
		// with '/', follows without a double slash.
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		return server + url.substring(end);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect timeout is 15 s and the read timeout 30 s; either one raises an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// getInputStream throws for error statuses, so a failed answer reaches callers as an
		// IOException.
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}
}

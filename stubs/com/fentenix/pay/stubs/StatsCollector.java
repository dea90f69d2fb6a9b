// Stand-in for the statistics collector service (outside server, not available here): an HTTPS server on
// 127.0.0.1:6888 taking the SDK's JSON reports (plain or gzip) on /useractive and keeping each one in
// memory so a run can show what arrived. The code reaches it as https://collector.example:6888; its
// certificate (stubs/collector.p12, password "stand-in", for collector.example) is self-signed, so the
// test JVM trusts it through -Djavax.net.ssl.trustStore (pom.xml).
package com.fentenix.pay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StatsCollector {
	public static final int PORT = 6888;
	public static final String PATH = "/useractive";

	private static HttpServer server;
	private static final List<String> messages = new ArrayList<String>();

	private StatsCollector() {
	}

	/** Starts the collector (a no-op when it runs already). */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = "stand-in".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(PayServer.stubFile("collector.p12").toPath())) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(tls));
		s.createContext(PATH, StatsCollector::handle);
		s.start();
		server = s;
	}

	/** Stops the collector (a no-op when it is not running). The kept messages stay. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The JSON texts received so far, oldest first. */
	public static List<String> getMessages() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	public static void clear() {
		synchronized (messages) {
			messages.clear();
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		int status;
		String answer;
		try {
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				status = 405;
				answer = "{\"retCode\":1,\"message\":\"POST only\"}";
			} else {
				byte[] body = readAll(exchange.getRequestBody());
				String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
				boolean gzip = (encoding != null && encoding.toLowerCase().contains("gzip"))
						|| (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b);
				if (gzip) {
					body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
				}
				String text = new String(body, StandardCharsets.UTF_8);
				new JSONObject(text);
				synchronized (messages) {
					messages.add(text);
				}
				System.out.println("[collector] " + (gzip ? "gzip " : "") + text);
				status = 200;
				answer = "{\"retCode\":0,\"message\":\"ok\"}";
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"retCode\":1,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** Runs the collector until the process is stopped. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("[collector] listening on https://127.0.0.1:" + PORT + PATH);
	}
}

/*
 * Checks HttpUtil.get and HttpUtil.post against a JDK HttpServer on loopback. Its /echo handler
 * replies with the request method, raw query, Content-Type and body joined by spaces, so each
 * response shows exactly what was sent.
 */
package com.landicorp.mpos.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** GET and POST against a local server that echoes method, query, content type and body. */
public class HttpUtilTest {
	private HttpServer server;
	private String base;

	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				InputStream in = ex.getRequestBody();
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// getRawQuery and getFirst return null when there is no query or header, which
				// string concatenation prints as "null".
				String reply = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
						+ ex.getRequestHeaders().getFirst("Content-Type") + " " + body;
				byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
				// Any path under /echo that ends in /missing answers 404; everything else answers
				// 200, with the body length sent up front.
				ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/missing") ? 404 : 200, bytes.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(bytes);
				}
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getAndPostReturnTheBodyAndFailOnAnotherStatus() throws IOException {
		// A GET carries no Content-Type and no body, which leaves the trailing space after "null".
		assertEquals("GET termId=88 null ", HttpUtil.get(base + "?termId=88"));
		// post sends the form as a urlencoded body with no query string.
		assertEquals("POST null application/x-www-form-urlencoded amount=100&memo=lunch",
				HttpUtil.post(base, "amount=100&memo=lunch"));
		try {
			// A 404 must surface as a NullPointerException whose message ends with the status
			// code.
			HttpUtil.get(base + "/missing");
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage().endsWith("404"));
		}
	}
}

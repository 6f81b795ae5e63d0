/*
 * Runs PlainSocketClient and SslSocketClient against a one-shot loopback server thread and checks
 * the exact list of callbacks each client produces. exchange drives connect, send, receive and
 * disconnect in that order. After each step it waits through Recorder.await, which also pumps
 * Robolectric's main looper so that callbacks posted there get delivered. serveOnce reads one
 * 4-byte request and answers with a two-byte length of 4 followed by the request upper-cased, then
 * blocks until the client closes. Every server binds port 0 on the loopback address, so each test
 * gets a free port of its own.
 */
package com.landicorp.mpos.socket;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.landicorp.mpos.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Both clients against a local server that answers each 4-byte request with a length-framed reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketClientTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Records the callbacks, which come on the main thread. */
	static class Recorder implements SocketCallback {
		final List<String> events = new ArrayList<String>();

		public void onConnected() { events.add("connected"); }
		public void onDisconnected() { events.add("disconnected"); }
		public void onReceive(byte[] data) { events.add("receive " + ByteUtils.byte2hex(data)); }
		public void onSent(byte[] data) { events.add("sent " + new String(data)); }
		public void onError(SocketError error) { events.add("error " + error); }

		/**
		 * Polls up to 200 times, 20 ms apart, so it waits at most about 4 seconds, and each pass
		 * idles the main looper so queued callbacks run. If the count is never reached it returns
		 * quietly, and the assertion on the event list reports the failure.
		 */
		void await(int count) throws InterruptedException {
			for (int i = 0; i < 200 && events.size() < count; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
		}
	}

	/** Serves one connection: reads "ping", answers 00 04 "PONG". */
	private static void serveOnce(final ServerSocket server) {
		serveOnce(server, false);
	}

	/** As above; in pieces, the reply's body comes in two writes a moment apart. */
	private static void serveOnce(final ServerSocket server, final boolean inPieces) {
		new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					byte[] req = new byte[4];
					// readFully blocks until exactly four bytes arrive, so the client's request
					// must be four bytes long; "ping" fits.
					new DataInputStream(s.getInputStream()).readFully(req);
					OutputStream out = s.getOutputStream();
					out.write(new byte[] { 0, 4 });
					// The body is the request upper-cased, so "ping" comes back as PING, four
					// bytes as the length prefix says.
					byte[] reply = new String(req).toUpperCase().getBytes();
					if (inPieces) {
						out.write(reply, 0, 2);
						out.flush();
						// The pause makes the client see half the body on its own, so the test
						// passes only if the client keeps reading until the whole 4-byte body is
						// in.
						Thread.sleep(300);
						out.write(reply, 2, 2);
					} else {
						out.write(reply);
					}
					out.flush();
					// Blocks until the client closes its end, which keeps the connection open
					// through the client's disconnect.
					s.getInputStream().read();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static List<String> exchange(AbstractSocket client) throws InterruptedException {
		Recorder recorder = new Recorder();
		client.setCallback(recorder);
		client.connect();
		// Each await takes the running total of events: 1 after connect, 3 once both sent and
		// receive are in, and 4 after disconnect.
		recorder.await(1);
		client.send("ping".getBytes());
		client.receive();
		recorder.await(3);
		client.disconnect();
		recorder.await(4);
		return recorder.events;
	}

	@Test
	public void plainClientConnectsSendsReceivesAndDisconnects() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			serveOnce(server);
			List<String> events = exchange(new PlainSocketClient("127.0.0.1", server.getLocalPort(), 5000));
			// The receive event begins with 0004, so the client hands the whole frame, length
			// prefix included, to onReceive.
			assertEquals("[connected, sent ping, receive 000450494E47, disconnected]", events.toString());
		}
		Recorder refused = new Recorder();
		// freePort returns a port whose listener is already closed, so the connect is expected to
		// fail and report an error instead of onConnected.
		PlainSocketClient closed = new PlainSocketClient("127.0.0.1", freePort(), 5000);
		closed.setCallback(refused);
		closed.connect();
		refused.await(1);
		assertEquals("[error CONNECTED_FIAILED]", refused.events.toString());
	}

	@Test
	public void plainClientReceivesAReplyThatArrivesInPieces() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			serveOnce(server, true);
			List<String> events = exchange(new PlainSocketClient("127.0.0.1", server.getLocalPort(), 5000));
			assertEquals("[connected, sent ping, receive 000450494E47, disconnected]", events.toString());
		}
	}

	@Test
	public void sslClientTrustsTheServerOfItsKeyStore() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		File p12 = new File(tmp.getRoot(), "server.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", p12.getPath(),
				"-storepass", "landi123", "-keypass", "landi123").redirectErrorStream(true).start();
		assertEquals(0, keytool.waitFor());
		KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(p12)) {
			pkcs12.load(in, "landi123".toCharArray());
		}
		// The same key and chain are copied into an in-memory BKS store; it needs the Bouncy
		// Castle provider added above. Its serialized bytes, hex-encoded, become the client's key
		// store.
		KeyStore bks = KeyStore.getInstance("BKS", BouncyCastleProvider.PROVIDER_NAME);
		bks.load(null, null);
		bks.setKeyEntry("server", pkcs12.getKey("server", "landi123".toCharArray()), "landi123".toCharArray(),
				pkcs12.getCertificateChain("server"));
		ByteArrayOutputStream bksBytes = new ByteArrayOutputStream();
		bks.store(bksBytes, "landi123".toCharArray());

		// The server presents the PKCS12 key, and the client's BKS store holds the same
		// certificate.
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(pkcs12, "landi123".toCharArray());
		SSLContext serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
		try (ServerSocket server = serverContext.getServerSocketFactory().createServerSocket(0, 1,
				InetAddress.getLoopbackAddress())) {
			serveOnce(server);
			List<String> events = exchange(new SslSocketClient("127.0.0.1", server.getLocalPort(),
					ByteUtils.byte2hex(bksBytes.toByteArray()), "landi123", 5000));
			assertEquals("[connected, sent ping, receive 000450494E47, disconnected]", events.toString());
		} finally {
			System.clearProperty("javax.net.debug");
		}
	}

	/**
	 * Binds an ephemeral loopback port and closes it at once, so nothing is listening on the
	 * returned port when it is returned.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}
}

/*
 * Runs a round trip through TcpSocketHelper on loopback. A single-thread pool acts as the server:
 * it accepts one connection, reads the eight-byte request, answers "PONG" and closes. Meanwhile
 * the test side connects, sends, reads the reply, sees end of stream, and finally finds that
 * reconnecting fails.
 */
package com.landicorp.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TcpSocketHelperTest {
	private final TcpSocketHelper helper = new TcpSocketHelper();

	@Test
	public void connectsSendsAndReceivesThroughALocalServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getLocalPort.
		final ServerSocket server = helper.createServerSocket(0);
		// With no client waiting, accept with a 100 ms timeout yields null rather than throwing.
		assertNull(helper.serverSocketAccept(server, 100));
		ExecutorService pool = Executors.newSingleThreadExecutor();
		Future<byte[]> served = pool.submit(new Callable<byte[]>() {
			public byte[] call() {
				Socket peer = helper.serverSocketAccept(server, 5000);
				byte[] request = new byte[8];
				int n = helper.receiveMsg(peer, request, 8, 2000);
				helper.sendMsg(peer, "PONG".getBytes());
				helper.closeSocket(peer);
				return Arrays.copyOf(request, n);
			}
		});
		Socket socket = helper.connect("127.0.0.1", server.getLocalPort(), 2000);
		assertTrue(helper.sendMsg(socket, "PING0001".getBytes()));
		assertArrayEquals("PING0001".getBytes(), served.get());

		byte[] reply = new byte[6];
		// Only the four bytes sent come back, although up to six were allowed.
		assertEquals(4, helper.receiveMsg(socket, reply, 6, 2000));
		assertEquals("PONG", new String(reply, 0, 4));
		// Returns -1 because the peer has already closed its side.
		assertEquals(-1, helper.readAvailable(socket, reply));
		assertTrue(helper.closeSocket(socket));
		assertTrue(helper.closeServerSocket(server));
		pool.shutdown();

		// Once the server socket is closed, connect yields null instead of a socket.
		assertNull(helper.connect("127.0.0.1", server.getLocalPort(), 500));
	}
}

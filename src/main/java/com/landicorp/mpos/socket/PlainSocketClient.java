/*
 * Supplies AbstractSocket with a plain TCP socket to host and port. timeout, in milliseconds,
 * serves as both the connect limit and the read timeout.
 */
package com.landicorp.mpos.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PlainSocketClient extends AbstractSocket {
	private String host;
	private int port;
	private int timeout;

	private SocketCallback callback3;

	public PlainSocketClient(String host, int port, int timeout) {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
	}

	@Override
	public Socket createSocket() throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), timeout);
		socket.setSoTimeout(timeout);
		
		return socket;
	}
}

/*
 * Runs AbstractSocket's connect, send, receive and close as messages on the given looper, so each
 * socket operation runs in turn on that background thread. Results go back to the main thread
 * through the client's mainHandler, which calls the client's current callback if one is set.
 * Incoming data is framed as a two-byte big-endian length followed by that many bytes. Close quits
 * the looper, so one handler serves one connection and any message queued behind the close is
 * dropped.
 */
package com.landicorp.mpos.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class SocketHandler extends Handler {
	/**
	 * The socket and streams are set by the connect message and used by the other messages, all on
	 * the looper thread.
	 */
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	final AbstractSocket clientWrapper;

	private final int MSG_CONNECT = 1;
	private final int MSG_SEND = 2;
	private final int MSG_RECEIVE = 3;
	private final int MSG_CLOSE = 4;

	public SocketHandler(AbstractSocket clientWrapper, Looper looper) {
		super(looper);
		this.clientWrapper = clientWrapper;
	}

	/**
	 * The request methods only enqueue a message and return before the operation runs.
	 */
	public void requestConnect() {
		Message message = Message.obtain();
		message.what = MSG_CONNECT;
		sendMessage(message);
	}

	public void requestSend(byte[] data) {
		Message message = Message.obtain();
		message.what = MSG_SEND;
		message.obj = data;
		sendMessage(message);
	}

	public void requestReceive() {
		Message message = Message.obtain();
		message.what = MSG_RECEIVE;
		sendMessage(message);
	}

	public void requestClose() {
		Message message = Message.obtain();
		message.what = MSG_CLOSE;
		sendMessage(message);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_CONNECT:
			try {
				// Throws anything checked by createSocket; both catch branches report
				// CONNECTED_FIAILED and leave connected false.
				socket = clientWrapper.createSocket();
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				clientWrapper.connected = true;
				// 发送连接信号
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onConnected();
						}
					}
				});
			} catch (IOException e) {
				clientWrapper.connected = false;
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onError(SocketError.CONNECTED_FIAILED);
						}
					}
				});
			} catch (Exception e) {
				clientWrapper.connected = false;
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onError(SocketError.CONNECTED_FIAILED);
						}
					}
				});
			}
			break;
		case MSG_SEND:
			try {
				// The same array is passed to onSent, so changing it before the callback runs
				// changes what the callback sees.
				final byte[] data = (byte[]) message.obj;
				outputStream.write(data);
				outputStream.flush();
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onSent(data);
						}
					}
				});
			} catch (IOException e) {
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onError(SocketError.SEND_FAILED);
						}
					}
				});
			}
			break;

		case MSG_RECEIVE:
			try {
				byte[] lenBytes = new byte[2];
				// A single read call may return fewer bytes than asked for, so readFully keeps
				// reading until the buffer is filled and throws at end of stream.
				DataInputStream dataIn = new DataInputStream(inputStream);
				dataIn.readFully(lenBytes, 0, 2);
				// The length is big-endian: bytes 0x01 0x02 give 1 * 256 + 2 = 258, and the
				// largest value is 65535. The masks stop sign extension for bytes above 0x7F.
				int val = (lenBytes[0] & 0x000000ff) * 256 + (lenBytes[1] & 0x000000ff);
				byte[] message1 = new byte[val];
				if (val != 0) {
					dataIn.readFully(message1, 0, val);
				}

				// The delivered array keeps the two length bytes in front, so a 258-byte body
				// arrives as 260 bytes. A zero length delivers just the two prefix bytes.
				final byte[] data = new byte[2 + val];
				System.arraycopy(lenBytes, 0, data, 0, lenBytes.length);
				System.arraycopy(message1, 0, data, 2, message1.length);
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onReceive(data);
						}
					}
				});
			} catch (Exception e) {
				// End of stream, a read timeout from the socket's SoTimeout and other read errors
				// all end up here as RECEIIVE_FAILED. The connection is left open.
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (clientWrapper.callback != null) {
							clientWrapper.callback.onError(SocketError.RECEIIVE_FAILED);
						}
					}
				});
			}
			break;

		case MSG_CLOSE:
			try {
				// The streams are closed before the socket. An IOException at this point leaves
				// the looper running and only clears connected.
				inputStream.close();
				outputStream.close();
				socket.close();
				getLooper().quit();
				// A reconnect has detached this handler; the client's state is the new connection's.
				if (clientWrapper.handler != this) {
					break;
				}
				clientWrapper.connected = false;
				clientWrapper.handler = null;
				// 保留回调，以便在清空后仍能通知断开
				final SocketCallback disconnectedCallback = clientWrapper.callback;
				clientWrapper.callback = null;
				clientWrapper.handlerThread = null;
				// 发送断开信号
				clientWrapper.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (disconnectedCallback != null) {
							disconnectedCallback.onDisconnected();
						}
					}
				});
			} catch (IOException e) {
				clientWrapper.connected = false;
			}
			break;
		}
	}
}

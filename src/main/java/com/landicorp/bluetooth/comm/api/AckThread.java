/*
 * Runs one blocking read loop on the socket and lets other threads write to it. Each chunk read is
 * copied into its own array and posted as message 0 to the manager's timeoutHandler. The loop ends
 * on end of stream, on a read error, or when cancel closes the socket. After that, error 20 goes
 * to the control handler only if the link was not being shut down on purpose.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns the connected socket: writes outgoing frames, and reads incoming bytes, which it hands to
 * the unpack thread. When the read fails on a link that was not being closed, the control thread
 * is told of the disconnect (20).
 */
class AckThread extends Thread {
	private final BluetoothCommManager2 manager;
	private final BluetoothSocket socket;
	private volatile boolean cancelled;

	AckThread(BluetoothCommManager2 manager, BluetoothSocket socket) {
		super("BluetoothAckThread");
		this.manager = manager;
		this.socket = socket;
		setDaemon(true);
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		try {
			InputStream in = socket.getInputStream();
			while (!cancelled) {
				// Set only while the thread sits blocked in read.
				BluetoothCommManager2.readBlockFlag = true;
				int n = in.read(buffer);
				BluetoothCommManager2.readBlockFlag = false;
				if (n < 0) {
					break;
				}
				// Copied because the next read reuses buffer while the message still holds the
				// data.
				byte[] data = new byte[n];
				System.arraycopy(buffer, 0, data, 0, n);
				// The handler is read afresh for each chunk; while it is null the bytes are
				// dropped.
				Handler unpack = manager.timeoutHandler;
				if (unpack != null) {
					unpack.obtainMessage(0, data).sendToTarget();
				}
			}
		} catch (IOException e) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "read ended: " + e.getMessage());
		}
		// Cleared here as well, because an IOException thrown by read skips the reset after it.
		BluetoothCommManager2.readBlockFlag = false;
		Handler ctrl = BluetoothCommManager2.ackHandler;
		// cancel sets cancelled before closing the socket, so the read failure caused by our own
		// close is not reported as a disconnect.
		if (!cancelled && !BluetoothCommManager2.closing && ctrl != null) {
			Message msg = ctrl.obtainMessage();
			msg.arg1 = 20;
			msg.sendToTarget();
		}
	}

	void write(byte[] data) {
		try {
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
		} catch (IOException e) {
			// Write failures are only logged; the caller is not told.
			BluetoothLog.error("BluetoothCommManager_noAck", "write failed: " + e.getMessage());
		}
	}

	void cancel() {
		cancelled = true;
		try {
			socket.close();
		} catch (IOException e) {
			BluetoothLog.error("BluetoothCommManager_noAck", "close failed: " + e.getMessage());
		}
	}
}

/*
 * Implements IComm over a Bluetooth RFCOMM socket. connect takes the address from the connect
 * info, opens the socket and starts a daemon thread that copies incoming bytes into queueData, and
 * recv and available only read that queue. The socket field marks the live link: a receive thread
 * runs only while the field still holds its own socket, and disconnect clears the field before
 * closing. Connect and disconnect report plug-in and plug-out to Controler.listener.
 */
package com.mf.mpos.message.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.ModelConnectInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bluetooth transport beside CommAudio: an RFCOMM (serial port profile) socket to the reader's
 * address, its streams carrying the MessageComm frames. As CommAudio's recorder does, a receive
 * thread takes in whatever the reader sends, so available and recv never block.
 */
public class CommBluetooth implements IComm {
	String TAG = "CommBluetooth";
	/**
	 * The Serial Port Profile UUID used to look up the reader's RFCOMM service.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BluetoothSocket socket;
	InputStream in;
	OutputStream out;
	String address;
	/**
	 * One boxed byte per element; a concurrent queue, because the receive thread adds while the
	 * caller's thread polls.
	 */
	final ConcurrentLinkedQueue<Byte> queueData = new ConcurrentLinkedQueue<Byte>();

	@Override
	public void init(Context context) {
	}

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	@Override
	public int available() {
		return queueData.size();
	}

	@Override
	public void clear() {
		queueData.clear();
	}

	@Override
	public boolean connect(String connectinfo) {
		String mac = ModelConnectInfo.connectparse(connectinfo).get("address");
		// Uppercased because checkBluetoothAddress accepts only uppercase hex; a missing address
		// becomes empty and fails that check.
		mac = mac == null ? "" : mac.toUpperCase();
		// Connecting again to the open address returns true without a second plug-in event.
		if (isConnected() && mac.equals(address)) {
			return true;
		}
		// Any other link is closed first, which reports its plug-out.
		disconnect();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			Log.w(TAG, "connect: no adapter or bad address " + mac);
			return false;
		}
		try {
			BluetoothDevice device = adapter.getRemoteDevice(mac);
			// An ongoing discovery scan slows RFCOMM connects, so it is cancelled first.
			adapter.cancelDiscovery();
			BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// Blocks until the link is up or throws IOException, so connect must not run on the
			// main thread.
			s.connect();
			in = s.getInputStream();
			out = s.getOutputStream();
			// socket is set only after both streams exist, since isConnected and the receive
			// thread read it.
			socket = s;
			address = mac;
			// Bytes left from an earlier link are dropped.
			queueData.clear();
			new ReceiveThread(s, in).start();
		} catch (IOException e) {
			Log.w(TAG, "connect failed: " + e.getMessage());
			// socket is still null here, so disconnect only clears the streams and reports no
			// plug-out.
			disconnect();
			return false;
		}
		// Plug-in is reported only after a new connect succeeds.
		Controler.listener.device_Plugin(mac);
		return true;
	}

	@Override
	public int send(byte[] src, int offset, int count) {
		try {
			// Blocking write; -1 tells the caller nothing was sent, including when out is null
			// after a disconnect.
			out.write(src, offset, count);
			out.flush();
			return count;
		} catch (Exception e) {
			Log.w(TAG, "send failed: " + e.getMessage());
			return -1;
		}
	}

	@Override
	public int recv(byte[] dst, int offset, int count) {
		int ret = 0;
		// Returns at once with as many queued bytes as fit, possibly 0; for example, 3 queued
		// bytes and count 8 give 3.
		while (ret < count && !queueData.isEmpty()) {
			dst[offset + ret] = queueData.poll();
			ret++;
		}
		return ret;
	}

	/** Takes in the reader's bytes while the socket is the current one. */
	class ReceiveThread extends Thread {
		final BluetoothSocket s;
		final InputStream stream;

		ReceiveThread(BluetoothSocket s, InputStream stream) {
			super("CommBluetooth-recv");
			setDaemon(true);
			this.s = s;
			this.stream = stream;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			try {
				// Once disconnect or a new connect has replaced socket, an old thread stops at its
				// next check.
				while (socket == s) {
					// Polls available with 5 ms sleeps rather than blocking in read, so the loop
					// keeps seeing changes to socket.
					int n = stream.available();
					if (n <= 0) {
						Thread.sleep(5);
						continue;
					}
					n = stream.read(buffer, 0, Math.min(n, buffer.length));
					for (int i = 0; i < n; i++) {
						queueData.add(buffer[i]);
					}
				}
			} catch (Exception e) {
				Log.w(TAG, "link lost: " + e.getMessage());
				// Only the thread of the current link tears it down; an error on a replaced socket
				// is just logged.
				if (socket == s) {
					disconnect();
				}
			}
		}
	}

	@Override
	public void disconnect() {
		BluetoothSocket s = socket;
		// Cleared before close, so the receive thread's socket == s check ends its loop.
		socket = null;
		in = null;
		out = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Plug-out is reported only when a socket was open, with that link's address.
			Controler.listener.device_Plugout(address);
		}
	}

	@Override
	public void destory() {
		disconnect();
	}
}

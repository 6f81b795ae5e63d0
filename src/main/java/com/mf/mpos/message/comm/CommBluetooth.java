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

/**
 * Bluetooth transport beside CommAudio: an RFCOMM (serial port profile) socket to the reader's
 * address, its streams carrying the MessageComm frames.
 */
public class CommBluetooth implements IComm {
	String TAG = "CommBluetooth";
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BluetoothSocket socket;
	InputStream in;
	OutputStream out;
	String address;

	@Override
	public void init(Context context) {
	}

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	@Override
	public int available() {
		try {
			return in == null ? 0 : in.available();
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public void clear() {
		byte[] buffer = new byte[1024];
		while (available() > 0) {
			recv(buffer, 0, buffer.length);
		}
	}

	@Override
	public boolean connect(String connectinfo) {
		String mac = ModelConnectInfo.connectparse(connectinfo).get("address");
		mac = mac == null ? "" : mac.toUpperCase();
		if (isConnected() && mac.equals(address)) {
			return true;
		}
		disconnect();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			Log.w(TAG, "connect: no adapter or bad address " + mac);
			return false;
		}
		try {
			BluetoothDevice device = adapter.getRemoteDevice(mac);
			adapter.cancelDiscovery();
			BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			s.connect();
			in = s.getInputStream();
			out = s.getOutputStream();
			socket = s;
			address = mac;
		} catch (IOException e) {
			Log.w(TAG, "connect failed: " + e.getMessage());
			disconnect();
			return false;
		}
		Controler.listener.device_Plugin(mac);
		return true;
	}

	@Override
	public int send(byte[] src, int offset, int count) {
		try {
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
		try {
			int n = Math.min(count, in.available());
			return n > 0 ? in.read(dst, offset, n) : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void disconnect() {
		BluetoothSocket s = socket;
		socket = null;
		in = null;
		out = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Controler.listener.device_Plugout(address);
		}
	}

	@Override
	public void destory() {
		disconnect();
	}
}

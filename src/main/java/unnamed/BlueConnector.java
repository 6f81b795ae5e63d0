/*
 * Keeps a single BlueConnection and exchanges request and reply byte arrays over it. connect
 * closes any live connection before making a fresh one for the new address. sendData writes the
 * request in chunks of at most 200 bytes and then blocks on receiveData for the reply. The
 * connected flag is re-read from the connection on most calls.
 */
package unnamed;

import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class BlueConnector extends Thread {
	private boolean connected = false;
	private BlueConnection blueCom = new BlueConnection();
	/**
	 * The initial 5000-byte array is replaced by whatever receiveData returns.
	 */
	private byte[] lastResponse = new byte[5000];
	
	/**
	 * A BlueConnection is never reused across addresses; the old one is closed and a new one built
	 * from address and context.
	 */
	public void connect(String address, Context context, long timeoutMs) {
		connected = blueCom.isConnected();
		if (connected) {
			ByteUtils2.logDebugMessage("ConnectDevice", "connectDevice is connection begfore");
			blueCom.close();
			ByteUtils2.logDebugMessage("ConnectDevice", "connectDevice is connection after");
		}
		
		ByteUtils2.logDebugMessage("ConnectDevice", "connectDevice::new BlueCom");
		blueCom = new BlueConnection(address, context);
		connected = blueCom.connect(timeoutMs);
	}
	
	public boolean isConnected() {
		connected = blueCom.isConnected();
		return connected;
	}
	
	/**
	 * Returns null when not connected, when data is null, when the chunk sends total zero or less,
	 * or when no reply arrives.
	 */
	public byte[] sendData(byte[] data, int timeOutMs) {
		connected = blueCom.isConnected();
		if (connected) {
			if (data == null) return null;
			
			ByteUtils2.logDebugMessage("ConnectDevice", "orderStr::" + ByteUtils2.bytesToHex(data));
			int c = 0;
			int remainLen = data.length;
			int start = 0;
			int maxPackSize = 200;
			// Example: 450 bytes go out as 200, 200, then 50; exactly 200 bytes skip the loop and
			// go out as one send, and an empty array sends a zero-length chunk.
			while (remainLen > maxPackSize) {
				byte[] preBytes = new byte[maxPackSize];
				System.arraycopy(data, start, preBytes, 0, maxPackSize);
				remainLen -= maxPackSize;
				c += blueCom.sendData(preBytes, timeOutMs);
				ByteUtils2.logDebugMessage("ConnectDevice", "c::" + c);
				start += maxPackSize;
			}
			
			byte[] remainBytes = new byte[remainLen];
			System.arraycopy(data, start, remainBytes, 0, remainBytes.length);
			c += blueCom.sendData(remainBytes, timeOutMs);
			ByteUtils2.logDebugMessage("ConnectDevice", "c::" + c);
			//开始接收
			lastResponse = blueCom.receiveData();
			// c adds up the values returned by every chunk send, so the reply is returned only if
			// that total is positive.
			if (c > 0 && lastResponse != null) {
				ByteUtils2.logDebugMessage("ConnectDevice", "jieshou::" + ByteUtils2.bytesToHex(lastResponse));
				return lastResponse;
			}
		}
		return null;
	}
	
	public boolean disconnect() {
		ByteUtils2.logDebugMessage("ConnectDevice", "disconnectDevice before");
		blueCom.stopReceive();
		blueCom.close();
		ByteUtils2.logDebugMessage("ConnectDevice", "disconnectDevice after");
		connected = false;
		// Always returns false.
		return connected;
	}
	
	public DeviceInfo getResult() {
		if (blueCom.isConnected()) {
			// Returns null unless the connection reports itself connected.
			return new DeviceInfo(blueCom.getDeviceName(), blueCom.getAddress(), blueCom.getDescription());
		} else return null;
	}
}

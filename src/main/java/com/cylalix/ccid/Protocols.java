package com.cylalix.ccid;

import android.util.Log;

import com.cylalix.bluetooth2.BluetoothCommThread;

public class Protocols {
	public static final byte commandReset[] = {
		0x72, 0x00, 0x00, 0x00, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00
	};
	public static final byte commandPowerOn[] = {
		0x62, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0x03, 0x00, 0x00
	};
	public static final byte commandPowerOff[] = {
		0x63, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
	};
	public static final byte commandSetParams[] = {
		0x61, 0x05, 0x00, 0x00, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00,
		0x11, 0x00, 0x00, 0x0a, 0x00
	};
	/**
	 * Returns the number of bytes copied from one queued packet, or -3 when the queue is empty or
	 * polled null.
	 */
	public static int readCache(byte[] buffer) {
		int byteLength = -3;		
		 
		if(BluetoothCommThread.dataQueue.size()>0){
			byte[] ccidCache = (byte[]) BluetoothCommThread.dataQueue.poll();
			if (ccidCache != null){
				Log.d("Protocols", "ccidCache:"+HexUtil.toHexString(ccidCache, ccidCache.length));
				
				// A lone 5002 or 5003 packet is a card-on or card-off notice; the recursive call
				// consumes the next queued packet into the caller's buffer and returns its count.
				if(HexUtil.toHexString(ccidCache, ccidCache.length).equals("5002")){
					Log.d("Protocols", "card on");
					return readCache(buffer);
				}
				if(HexUtil.toHexString(ccidCache, ccidCache.length).equals("5003")){
					Log.d("Protocols", "card off");
					return readCache(buffer);
				}
				
				// Any other packet is copied out, and the buffer must hold ccidCache.length bytes.
				if(ccidCache != null) {
					byteLength = ccidCache.length;
					System.arraycopy(ccidCache, 0, buffer, 0, byteLength);
				}
			}
		}
		
		
		return byteLength;
	}
	
	public static byte[] wrapCommand(byte[] command, int length) {
		byte[] buffer = CcidFrame.buildCommand(command, length);
		// Cuts the 2048-byte frame down to header plus payload. Example: length 5 gives 15 bytes.
		byte[] data = new byte[length + 10];
		System.arraycopy(buffer, 0, data, 0, length + 10);
		return data;
	}
}

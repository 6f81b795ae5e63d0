// Stand-in for the Newland mPOS SDK's device manager (com.newland.me.DeviceManager, not in the
// tree): keeps the link settings that init gives, and connect opens the link to the reader
// (ReaderStandIn) when it answers there: an ME3x at its Bluetooth address, an ME11 at the headset
// jack.
package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

public class DeviceManager {
	public enum DeviceConnState {
		DISCONNECTED, CONNECTED
	}

	private Context context;
	private String driverName;
	private DeviceConnParams params;
	private DeviceEventListener listener;
	private volatile ReaderStandIn device;

	DeviceManager() {
	}

	public synchronized void init(Context context, String driverName, DeviceConnParams params,
			DeviceEventListener listener) {
		this.context = context == null ? null : context.getApplicationContext();
		this.driverName = driverName;
		this.params = params;
		this.listener = listener;
	}

	/** Opens the link given to init; throws when no reader answers there. */
	public synchronized void connect() {
		if (device != null) {
			return;
		}
		if (params instanceof BlueToothV100ConnParams) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			String address = ((BlueToothV100ConnParams) params).getAddress();
			if (adapter == null || !adapter.isEnabled() || address == null
					|| !address.equalsIgnoreCase(ReaderStandIn.bluetoothAddress)) {
				throw new DeviceRTException(1001, "connect failed: no reader at " + address);
			}
		} else if (params instanceof AudioPortV100ConnParams) {
			AudioManager audio = context == null ? null
					: (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audio == null || !audio.isWiredHeadsetOn()) {
				throw new DeviceRTException(1001, "connect failed: no reader at the audio jack");
			}
		} else {
			throw new DeviceRTException(1001, "connect failed: no link settings");
		}
		device = new ReaderStandIn(driverName);
	}

	public synchronized void disconnect() {
		ReaderStandIn d = device;
		device = null;
		if (d != null) {
			d.reset();
			deliver(new ConnectionCloseEvent(true, null));
		}
	}

	/** Ends the reader's pending operation and closes the link. */
	public void destroy() {
		disconnect();
	}

	public Device getDevice() {
		return device;
	}

	public DeviceConnState getDeviceConnState() {
		return device == null ? DeviceConnState.DISCONNECTED : DeviceConnState.CONNECTED;
	}

	@SuppressWarnings("unchecked")
	private void deliver(final DeviceEvent event) {
		final DeviceEventListener l = listener;
		if (l == null) {
			return;
		}
		final Handler h = l.getUIHandler();
		if (h == null) {
			l.onEvent(event, null);
		} else {
			h.post(new Runnable() {
				public void run() {
					l.onEvent(event, h);
				}
			});
		}
	}
}

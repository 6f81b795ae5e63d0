package com.cylalix.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Log;

import com.cylalix.ble.config.BleConfig;
import com.cylalix.ble.util.BluetoothAdapterHolder;
import com.cylalix.device.channel.DeviceChannel;

/**
 * BLE link: connects the GATT client of the chosen device. The SDK sets no service or
 * characteristic (BleUuidConfig is never filled), so no command can be exchanged over it.
 */
public class BleDevice implements DeviceChannel {
	private Context context;
	private BluetoothGatt gatt;

	@Override
	public Object invoke(Object context, Object... args) {
		this.context = (Context) context;
		// Keeps the context for configure. True only when BLE is enabled and an adapter exists.
		return BleConfig.isEnabled() && BluetoothAdapterHolder.adapter != null;
	}

	@Override
	public boolean configure(Object device) {
		// Calling configure before invoke, or with anything but a BluetoothDevice, fails.
		if (context == null || !(device instanceof BluetoothDevice)) {
			return false;
		}
		// With autoConnect false this is a direct attempt, and the link state arrives later in
		// BleGattCallback.
		gatt = ((BluetoothDevice) device).connectGatt(context, false, new BleGattCallback(this));
		// Non-null only means the attempt started, not that the link is up.
		return gatt != null;
	}

	@Override
	public int transmit(byte[] in, int inLen, byte[] out, long timeout) {
		Log.e("BleDevice", "no BLE characteristic configured");
		return -15;
	}

	/** disconnects, like the other drivers */
	@Override
	public boolean isConnected() {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		return true;
	}

	@Override
	public boolean isReady() {
		return gatt != null;
	}
}

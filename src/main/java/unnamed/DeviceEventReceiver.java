/*
 * Broadcast receiver that unpacks a device-state broadcast and hands the device and its state to
 * the subclass through onDeviceEvent.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;

public abstract class DeviceEventReceiver extends BroadcastReceiver {
	public DeviceEventReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing state extra arrives as 0, and a missing device extra arrives as null.
		onDeviceEvent((BluetoothDevice)intent.getParcelableExtra(DeviceService.EXTRA_DEVICE), intent.getIntExtra(DeviceService.EXTRA_STATE, 0));
	}

	/**
	 * Device info about device with state changed.
	 */
	public abstract void onDeviceEvent(BluetoothDevice device, int state);
}

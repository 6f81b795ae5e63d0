/*
 * Broadcast receiver that passes a status broadcast's status code, device name and address to
 * onStatus.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;

public abstract class StatusReceiver extends BroadcastReceiver {
	public StatusReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing status extra becomes 100, and a missing name or address arrives as null.
		onStatus(intent.getIntExtra(DeviceService.EXTRA_STATUS, 100), intent.getStringExtra(DeviceService.EXTRA_NAME), intent.getStringExtra(DeviceService.EXTRA_ADDRESS));
	}

	public abstract void onStatus(int status, String name, String address);
}

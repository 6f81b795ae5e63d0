/*
 * Broadcast receiver for a device's GATT service list: it reads the address and the serialized
 * list of service parcels, converts them with GattServiceParcel.getServices and passes both to
 * onList.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;

import java.util.ArrayList;
import java.util.List;

public abstract class ListReceiver extends BroadcastReceiver {
	public ListReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String address = intent.getStringExtra(DeviceService.EXTRA_ADDRESS);
		ArrayList serviceParcels = (ArrayList)intent.getSerializableExtra(DeviceService.EXTRA_SERVICES);

		onList(address, GattServiceParcel.getServices(serviceParcels));
	}

	public abstract void onList(final String address, final List list);
}

/*
 * Tracks the service binding for a BlueService: on connect it wraps the binder as an
 * IDeviceCommand, stores it in deviceCommand and tells the listener; on disconnect it clears
 * deviceCommand.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.bluetooth4.IDeviceCommand;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class ServiceConnectionImpl implements ServiceConnection {
	final BlueService service;

	private ServiceConnectionImpl(BlueService service) {
		this.service = service;
	}

	public ServiceConnectionImpl(BlueService service, ServiceConnectionImpl serviceConnectionImpl) {
		this(service);
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		ByteUtils2.logDebugMessage(BlueService.getLogTag(), "onServiceConnected...");
		this.service.deviceCommand = IDeviceCommand.Stub.asInterface(service);

		// The listener gets a BleMessage with text "BleServiceOk" and action 8 only after
		// deviceCommand is set, so it can issue commands at once.
		BleMessage msg = new BleMessage();
		msg.setMsg("BleServiceOk");
		msg.setAction(8);
		BlueService.getListener(this.service).onResponse(msg);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		this.service.deviceCommand = null;
	}
}

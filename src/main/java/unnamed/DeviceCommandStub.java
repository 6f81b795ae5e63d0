package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;
import com.zaldalia.p27.lib.bluetooth4.IDeviceCommand;

public class DeviceCommandStub extends IDeviceCommand.Stub {
	public DeviceCommandStub(DeviceService service) {
		this.service = service;
	}

	final DeviceService service;
}

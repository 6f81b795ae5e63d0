/*
 * Implements the IDeviceCommand binder stub by forwarding each call, with its arguments unchanged,
 * to the DeviceService given at construction, so that service's connection, scan, discovery,
 * notification and write operations can be invoked through a binder.
 */
package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;
import com.zaldalia.p27.lib.bluetooth4.IDeviceCommand;

public class DeviceCommandStub extends IDeviceCommand.Stub {
	public DeviceCommandStub(DeviceService service) {
		this.service = service;
	}

	final DeviceService service;

	public int getConnectionState(String address) { return service.getConnectionState(address); }

	/**
	 * The timeout reaches DeviceService exactly as given; no unit conversion happens here.
	 */
	public void connectDevice(String address, long timeoutMs) { service.connectDevice(address, timeoutMs); }

	public void disconnectDevice(String address) { service.disconnectDevice(address); }

	/**
	 * The service UUIDs are passed as strings and the timeout as an int, both untouched.
	 */
	public void scanDevices(String[] serviceUuids, int timeoutSeconds) { service.scanDevices(serviceUuids, timeoutSeconds); }

	public void stopDeviceScan() { service.stopDeviceScan(); }

	public void discoverServices(String address) { service.discoverServices(address); }

	public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, boolean enable) {
		service.setCharacteristicNotification(address, serviceUuid, characteristicUuid, enable);
	}

	public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) {
		service.writeCharacteristicByteArray(address, serviceUuid, characteristicUuid, value);
	}
}

/*
 * Turns each device seen by a BlueService scan into a BleMessage with action 0, which
 * BlueEventListener treats as a found device. The service's static deviceMap, keyed by address,
 * keeps each address from being reported more than once.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class DeviceDiscoveryCallback extends DeviceEventReceiver {
    final BlueService service;

    private DeviceDiscoveryCallback(BlueService service) {
        this.service = service;
    }

    public DeviceDiscoveryCallback(BlueService service, DeviceDiscoveryCallback unused) {
        this(service);
    }

    @Override
    public void onDeviceEvent(BluetoothDevice remoteDevice, int rssi) {
        ByteUtils2.logDebugMessage(BlueService.getLogTag(), "onDeviceDiscovered...");
        ByteUtils2.logDebugMessage(BlueService.getLogTag(), "device address()::" + remoteDevice.getAddress());
        // The map is static and shared by all BlueService instances, so an address already in it
        // is never reported again by this method.
        if (!BlueService.deviceMap.containsKey(remoteDevice.getAddress())) {
            BlueService.deviceMap.put(remoteDevice.getAddress(), remoteDevice);
            BleMessage msg = new BleMessage();
            msg.setAction(0);
            DeviceInfo ble = new DeviceInfo();
            ble.setAddress(remoteDevice.getAddress());
            ble.setDeviceName(remoteDevice.getName());
            // The signal strength is passed as text, so an rssi of -67 becomes "-67".
            ble.setMRssi(rssi + "");
            msg.setBiz(ble);
            msg.setMsg("AddOk...");
            BlueService.getListener(service).onResponse(msg);
        }
    }
}

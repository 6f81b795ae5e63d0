/*
 * Handles the list of GATT services found on a device. It logs every service, characteristic and
 * descriptor with their types, permissions, properties and values, then selects the service whose
 * UUID matches BleUuids.service_uuid_text. When one is selected it reports action 6 with the
 * device's address and name, stops scanning and enables notification on the write characteristic.
 * Otherwise it reports action 10 with status 105.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.RemoteException;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;

import java.util.List;

public class ServicesDiscoveredReceiver extends ListReceiver {
  final BlueService service;

  private ServicesDiscoveredReceiver(BlueService service) {
    this.service = service;
  }

  @Override
  public void onList(String deviceAddress, List list) {
    // The device is looked up in the shared static map by address and stored on the service before
    // any reporting, because the success message reads its address and name.
    service.device = (BluetoothDevice) BlueService.deviceMap.get(deviceAddress);
    BluetoothGattService usedService = null;
    for (BluetoothGattService sv : (List<BluetoothGattService>) list) {
      int type = sv.getType();
      Log.e(BlueService.getLogTag(),
              "-->service type:" + GattNames.serviceTypeName(type));
      Log.e(BlueService.getLogTag(), "-->includedServices size:"
              + sv.getIncludedServices().size());
      Log.e(BlueService.getLogTag(), "-->service uuid:" + sv.getUuid());

      List<BluetoothGattCharacteristic> characteristics = sv.getCharacteristics();
      for (BluetoothGattCharacteristic c : characteristics) {
        Log.e(BlueService.getLogTag(), "---->char uuid:" + c.getUuid());

        int permission = c.getPermissions();
        Log.e(BlueService.getLogTag(),
                "---->char permission:" + GattNames.characteristicPermissionName(permission));

        int property = c.getProperties();
        Log.e(BlueService.getLogTag(),
                "---->char property:" + GattNames.characteristicPropertyName(property));

        byte[] data = c.getValue();
        if (data != null && data.length > 0) {
          Log.e(BlueService.getLogTag(), "---->char value:" + new String(data));
        }

        List<BluetoothGattDescriptor> descriptors = c.getDescriptors();
        for (BluetoothGattDescriptor d : descriptors) {
          Log.e(BlueService.getLogTag(), "-------->desc uuid:" + d.getUuid());

          int descPermission = d.getPermissions();
          Log.e(BlueService.getLogTag(),
                  "-------->desc permission:" + GattNames.descriptorPermissionName(descPermission));

          byte[] desData = d.getValue();
          if (desData != null && desData.length > 0) {
            Log.e(BlueService.getLogTag(), "-------->desc value:" + new String(desData));
          }
        }
      }
      if (BleUuids.service_uuid_text.equalsIgnoreCase(sv.getUuid().toString())) {
        // A match is taken only while the static flag is false, and the flag is set immediately.
        // So only the first matching service is used, and while the flag stays true later calls
        // select no service and report failure.
        if (!BlueService.disconnectBeforeConnect) {
          usedService = sv;
          BlueService.disconnectBeforeConnect = true;
        }

      }
    }
    // No matching service, or a match refused because of the flag, ends here with status 105 and
    // no scan stop.
    if (usedService == null) {

      BleMessage msg2 = new BleMessage();
      msg2.setAction(10);
      msg2.setMsg("蓝牙服务启动失败");
      msg2.setStatus(105);
      BlueService.getListener(service).onResponse(msg2);
    } else {
      BleMessage msg2 = new BleMessage();
      msg2.setAction(6);
      msg2.setMsg("InitOk");
      DeviceInfo info = new DeviceInfo();
      info.setAddress(service.device.getAddress());
      info.setDeviceName(service.device.getName());
      msg2.setBiz(info);
      BlueService.getListener(service).onResponse(msg2);

      // Scanning stops only after the listener has received the success message.
      service.stopScan();
      try {
        // Notification is requested on the characteristic named by write_uuid_text within the
        // selected service; a RemoteException is only printed, so the listener has already been
        // told the connection succeeded.
        service.deviceCommand.setCharacteristicNotification(deviceAddress, usedService.getUuid()
                .toString(), BleUuids.write_uuid_text, true);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The second argument is ignored; this public constructor only forwards to the private one.
   */
  public ServicesDiscoveredReceiver(BlueService service, ServicesDiscoveredReceiver servicesDiscoveredReceiver) {
    this(service);
  }
}

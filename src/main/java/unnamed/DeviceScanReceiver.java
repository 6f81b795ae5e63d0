/*
 * Handles Bluetooth broadcasts for BlueManager. Found devices skip addresses the manager already
 * knows. When the manager holds a UUID list, they must also advertise one of those UUIDs. They
 * then pass the name filter before being added to foundDevices and reported through
 * onConnectionChanged(1, ...). An ACL disconnect of the connected device clears the connected flag
 * and reports state 2. The other actions are only logged.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

class DeviceScanReceiver extends BroadcastReceiver {
    final BlueManager manager;
    /**
     * Holds the last found device between the steps of onReceive; the DeviceInfo local declared
     * later shadows it, so this.device is used to reach it there.
     */
    private BluetoothDevice device;

    DeviceScanReceiver(BlueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("actionOnReceive", action);
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Addresses the manager already knows are dropped before any UUID filtering.
            if (manager.isDeviceFound(device.getAddress())) {
                return;
            }
            ByteUtils2.logDebugMessage("BlueManager", "\u641c\u5bfb\u5230>>>Name::" + device.getName() + ">>>Address::getAddress::" + device.getAddress());

            boolean fFilterMatch = true;
            // A null bleDevices means no UUID filter, so every new device matches. A non-null
            // list, even an empty one, requires a case-insensitive match against one of the
            // device's cached UUIDs.
            if (manager.bleDevices != null) {
                fFilterMatch = false;
                ParcelUuid[] uuids = device.getUuids();
                // A device with no cached UUIDs cannot match the filter, so it is dropped without
                // a report.
                if (uuids == null) return;
                for (int i = 0; i < uuids.length; i++) {
                    ByteUtils2.logDebugMessage("BlueManager", "i::" + i + ">>>Uuid::" + uuids[i]);
                }

                for (int i = 0; i < uuids.length; i++) {
                    String strUuid = uuids[i].toString();
                    for (String uuid : manager.bleDevices) {
                        if (strUuid.equalsIgnoreCase(uuid)) {
                            fFilterMatch = true;
                            break;
                        }
                    }
                    if (fFilterMatch) {
                        break;
                    }
                }
            }
            ByteUtils2.logDebugMessage("BlueManager", "fFilterMatch::" + fFilterMatch);
            if (fFilterMatch) {
                if (manager.isDeviceFound(device.getAddress())) {
                    return;
                }
                ByteUtils2.logDebugMessage("BlueManager", "onDeviceDiscovered...");

                String name = device.getName();
                // A device with no name is given its address with the colons removed, so a
                // six-pair address becomes a twelve-character name that can still go through
                // matchesNameFilter.
                if (name == null) {
                    ByteUtils2.logError("BlueManager", "设备名称为空...地址::" + device.getAddress());
                    name = device.getAddress().replace(":", "");
                    ByteUtils2.logDebugMessage("BlueManager", "获得设备名称::" + name);

                }
                // RSSI is not known from this broadcast, so the DeviceInfo gets an empty third
                // argument.
                DeviceInfo device = new DeviceInfo(name, this.device.getAddress(), "");
                if (manager.matchesNameFilter(device.getDeviceName())) {
                    manager.foundDevices.add(device);
                    manager.callback.onConnectionChanged(1, device);
                }
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            ByteUtils2.logDebugMessage("BlueManager", "蓝牙连接断开");
            // Reported only when a device was connected, as in the BLE disconnect path, and only
            // for that device's own link.
            BluetoothDevice lost = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // lost is read from the disconnect intent, and its address is compared
            // case-insensitively with the connected device's address.
            if (manager.connectedDevice != null
                    && lost.getAddress().equalsIgnoreCase(manager.connectedDevice.getAddress())) {
                manager.connected = false;
                manager.callback.onDataStateChanged(2, manager.connectedDevice);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            ByteUtils2.logDebugMessage("BlueManager", "ACTION_BOND_STATE_CHANGED。。。");
        } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
            ByteUtils2.logDebugMessage("BlueManager", "ACTION_SCAN_MODE_CHANGED");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The state defaults to 0 when the extra is absent; the value is only logged.
            int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            ByteUtils2.logDebugMessage("BlueManager", "ACTION_STATE_CHANGED>>>bleState::" + bleState);
        } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
            ByteUtils2.logDebugMessage("BlueManager", "PAIRING_REQUEST...");
        }
    }
}

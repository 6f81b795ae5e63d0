/*
 * Turns each BleMessage from the Bluetooth layer into changes on the shared BlueManager and calls
 * on its callback. The message's action number selects the branch, and its biz payload is cast to
 * the type that branch expects. Found devices go through the manager's name filter into
 * foundDevices. A connect (6) or disconnect (5) updates the connected flag and connectedDevice
 * before the callback runs. A scan stop (9) and the error codes (10) clear or report state only
 * under the guards shown, so a listener can rely on the manager's fields already matching the
 * event it receives.
 */
package unnamed;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

class BlueEventListener implements ResponseListener {
    final BlueManager manager;

    BlueEventListener(BlueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(BleMessage dcBle) {
        DeviceInfo device = null;
        ByteUtils2.logDebugMessage("BlueManager", " DcBleListener onComplete  dcBle.getMsg()");
        // A null message is dropped without any callback or state change.
        if (dcBle != null) {
            ByteUtils2.logDebugMessage("BlueManager", "dcBle.getMsg() >>>>> " + dcBle.getMsg());

            switch (dcBle.getAction()) {
                case 0:
                    ByteUtils2.logDebugMessage("BlueManager", " AddOk");

                    // For action 0 the biz payload must be a DeviceInfo; a null payload or a name
                    // rejected by matchesNameFilter is ignored, while a match is stored and
                    // reported as onConnectionChanged(1, device).
                    device = (DeviceInfo) dcBle.getBiz();
                    if (device != null) {
                        if (manager.matchesNameFilter(device.getDeviceName())) {
                            manager.foundDevices.add(device);
                            manager.callback.onConnectionChanged(1, device);
                        }
                    }
                    break;
                case 1:
                    ByteUtils2.logDebugMessage("BlueManager", " ConnectOk");
                    break;
                case 2:
                    ByteUtils2.logDebugMessage("BlueManager", " \u8bfb\u53d6\u6570\u636e\u6210\u529f ");
                    ByteUtils2.logDebugMessage("BlueManager", " ReadOk get the hexString is >>>>> " + dcBle.getMsg());
                    break;
                case 3:
                    ByteUtils2.logDebugMessage("BlueManager", " \u5199\u5165\u6570\u636e\u6210\u529f ");
                    break;
                case 5:
                    ByteUtils2.logDebugMessage("BlueManager", " \u65ad\u5f00\u84dd\u7259\u8fde\u63a5 ");
                    // A disconnect is reported only if a device had connected; connectedDevice
                    // keeps its value so the callback still receives the device that was lost.
                    if (manager.connectedDevice != null) {
                        manager.connected = false;
                        manager.callback.onDataStateChanged(2, manager.connectedDevice);
                    }
                    break;
                case 6:
                    ByteUtils2.logDebugMessage("BlueManager", " \u521d\u59cb\u5316\u6210\u529f ");
                    // The flag and device are set before the callback, so code inside
                    // onDataStateChanged(1, ...) already sees the manager as connected.
                    manager.connected = true;
                    manager.connectedDevice = (DeviceInfo) dcBle.getBiz();
                    manager.callback.onDataStateChanged(1, manager.connectedDevice);
                    break;
                case 7:
                    ByteUtils2.logDebugMessage("BlueManager", "\u8bfb\u53d6\u8ddd\u79bb\u6210\u529f");
                    break;
                case 8:
                    ByteUtils2.logDebugMessage("BlueManager", "\u6210\u529f\u542f\u52a8\u84dd\u7259service");
                    break;
                case 9:
                    ByteUtils2.logDebugMessage("BlueManager", "\u56de\u8c03\u51fd\u6570\u4e2d\u7684\u3002\u3002\u3002\u505c\u6b62\u626b\u63cf");
                    // The discovering guard reports a scan stop once: a second action 9 finds the
                    // flag false and raises no callback.
                    if (manager.discovering) {
                        manager.discovering = false;
                        manager.callback.onConnectionChanged(0, null);
                    }
                    break;
                case 10:
                    // For action 10 the status carries the error code and biz is cast to String,
                    // unlike the DeviceInfo payload in actions 0 and 6.
                    int errorCode = dcBle.getStatus();
                    ByteUtils2.logDebugMessage("BlueManager", "errorCode::" + errorCode + ">>>errorMsg::" + dcBle.getMsg() + ">>>deviceAddress::" + (String) dcBle.getBiz());
                    // these error codes need no callback
                    if (errorCode == 101) {
                    } else if (errorCode == 103) {
                    } else if (errorCode == 104) {
                    } else if (errorCode == 120) {
                    } else if (errorCode == 105) {
                        // Codes 105 and 102 report onDataStateChanged(0, ...) with whatever
                        // connectedDevice holds, which may be null; code 124 raises the same
                        // onConnectionChanged(0, null) that a scan stop raises; any other code is
                        // only logged.
                        manager.callback.onDataStateChanged(0, manager.connectedDevice);
                    } else if (errorCode == 102) {
                        manager.callback.onDataStateChanged(0, manager.connectedDevice);
                    } else if (errorCode == 124) {
                        ByteUtils2.logDebugMessage("BlueManager", "ERROR_BIND_SERVICES");
                        manager.callback.onConnectionChanged(0, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

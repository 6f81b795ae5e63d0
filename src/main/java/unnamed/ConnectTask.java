/*
 * Connects to one Bluetooth address on a worker thread, choosing the path by manager.isBle. The
 * classic path tries the link once. On failure it waits two seconds, clears the pairing for that
 * device and tries once more. It then sets connected and connectedDevice on the manager and
 * reports the outcome through onDataStateChanged. The BLE path only starts the connection and sets
 * no state here.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.zaldalia.p27.lib.codec.ByteUtils2;

class ConnectTask implements Runnable {
    final BlueManager manager;
    private final String address;
    private final long timeoutMs;

    ConnectTask(BlueManager manager, String address, long timeoutMs) {
        this.manager = manager;
        this.address = address;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        try {
            if (!manager.isBle) {//>>>>>>>>>>>>系统连接方式
                ByteUtils2.logDebugMessage("BlueManager", "20160201-1838");
                manager.classicLink.connect(address, BlueManager.appContext, timeoutMs);
                if (manager.classicLink.isConnected()) {
                    ByteUtils2.logDebugMessage("BlueManager", "连接" + address + "成功1");
                    manager.connected = true;
                    manager.connectedDevice = manager.classicLink.getResult();
                    ByteUtils2.logDebugMessage("BlueManager", "conDeviceState(1, conDevice)回调前");
                    manager.callback.onDataStateChanged(1, manager.connectedDevice);
                    ByteUtils2.logDebugMessage("BlueManager", "conDeviceState(1, conDevice)回调后");
                } else {
                    ByteUtils2.logDebugMessage("BlueManager", "连接2" + address);
                    // Two attempts at most: after a failed first connect the pairing is reset so
                    // the retry starts without the previous bond.
                    SystemClock.sleep(2000);
                    ByteUtils2.logDebugMessage("BlueManager", "连接2" + address + "before clear ");
                    manager.resetPairing(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
                    ByteUtils2.logDebugMessage("BlueManager", "连接2" + address + "after clear ");
                    manager.classicLink.connect(address, BlueManager.appContext, timeoutMs);
                    if (manager.classicLink.isConnected()) {
                        ByteUtils2.logDebugMessage("BlueManager", "连接" + address + "成功2");
                        manager.connected = true;
                        manager.connectedDevice = manager.classicLink.getResult();
                        manager.callback.onDataStateChanged(1, manager.connectedDevice);
                    } else {
                        // After both attempts fail, state 0 is reported with the previously held
                        // connectedDevice, which may be null.
                        manager.connected = false;
                        ByteUtils2.logDebugMessage("BlueManager", "连接" + address + "失败");
                        manager.callback.onDataStateChanged(0, manager.connectedDevice);
                    }
                }
            } else {//>>>>>>>>>>>>>>BLE 连接方式<<<<<<<<<<<<<<<
                // Nothing is set or reported on this path here; connected and connectedDevice stay
                // unchanged.
                manager.bleLink.connect(address);
            }
        } catch (Exception e) {
            // Any exception, including one from getRemoteDevice for a malformed address, is only
            // printed, so no callback fires for that attempt.
            e.printStackTrace();
        }
    }
}

/*
 * Runs Bluetooth LE commands for bound clients and reports outcomes as broadcasts limited to this
 * app's package. Commands arrive through the DeviceCommandStub from onBind and call the public
 * methods here. Their results come back later through scanCallback or gattCallback, which turn
 * them into ACTION_* intents, while failures found at once go out as ACTION_LOCAL_ERROR with a
 * numeric code. The gatts map holds one open connection per address and is the state that commands
 * and callbacks share, so connectDevice must come before discoverServices, notification or write
 * commands for that address. A main-thread Handler bounds scans and connection attempts with
 * delayed tasks.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CharacteristicParcel;
import unnamed.DeviceCommandStub;
import unnamed.GattServiceParcel;

/**
 * 低功耗蓝牙服务：执行 IDeviceCommand 的扫描、连接与特征值读写，结果以本地广播（ACTION_*，参数 EXTRA_*）发出。
 */
public class DeviceService extends Service {

    private static final String TAG = "DeviceService";

    public static final String ACTION_DEVICE_FOUND = "com.zaldalia.p27.ble.DEVICE_FOUND";
    public static final String ACTION_SCAN_STOPPED = "com.zaldalia.p27.ble.SCAN_STOPPED";
    public static final String ACTION_CONNECTION_STATE_CHANGED = "com.zaldalia.p27.ble.CONNECTION_STATE_CHANGED";
    public static final String ACTION_SERVICES_DISCOVERED = "com.zaldalia.p27.ble.SERVICES_DISCOVERED";
    public static final String ACTION_RSSI_READ = "com.zaldalia.p27.ble.RSSI_READ";
    public static final String ACTION_CHARACTERISTIC_CHANGED = "com.zaldalia.p27.ble.CHARACTERISTIC_CHANGED";
    public static final String ACTION_CHARACTERISTIC_READ = "com.zaldalia.p27.ble.CHARACTERISTIC_READ";
    public static final String ACTION_CHARACTERISTIC_WRITE = "com.zaldalia.p27.ble.CHARACTERISTIC_WRITE";
    public static final String ACTION_LOCAL_ERROR = "com.zaldalia.p27.ble.LOCAL_ERROR";

    public static final String EXTRA_DEVICE = "DEVICE";
    public static final String EXTRA_ADDRESS = "ADDRESS";
    public static final String EXTRA_NAME = "NAME";
    public static final String EXTRA_STATE = "STATE";
    public static final String EXTRA_STATUS = "STATUS";
    public static final String EXTRA_RSSI = "RSSI";
    public static final String EXTRA_SERVICE = "SERVICE";
    public static final String EXTRA_SERVICES = "SERVICES";
    public static final String EXTRA_CHARACTERISTIC = "CHARACTERISTIC";

    /**
     * Descriptor that setCharacteristicNotification looks up on a characteristic and writes with
     * the enable or disable notification value; a characteristic without it gets only the local
     * notification switch.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 是否正在扫描 */
    public static boolean isScanning = false;

    private BluetoothAdapter adapter;
    private BluetoothManager manager;
    /**
     * One BluetoothGatt per device address. Both gattCallback and the command methods touch it, so
     * every access synchronizes on the map itself; an entry exists from the moment connectGatt
     * returns, before the link is up.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<String, BluetoothGatt>();
    /**
     * Runs the scan timeout and the connect timeout checks on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Service UUIDs the current scan is limited to; it is rebuilt on each scanDevices call, and
     * null means every advertising device is reported.
     */
    private UUID[] scanFilter;

    /**
     * Sends one ACTION_DEVICE_FOUND per advertisement received; nothing here merges repeats, so
     * one device can be reported many times during a scan.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Intent intent = new Intent(ACTION_DEVICE_FOUND);
            intent.putExtra(EXTRA_DEVICE, device);
            // DeviceEventReceiver 从 EXTRA_STATE 读取信号强度
            intent.putExtra(EXTRA_STATE, rssi);
            intent.putExtra(EXTRA_RSSI, rssi);
            // setPackage keeps the broadcast inside this app, so only its own receivers get device
            // data; every broadcast in this class does the same.
            sendBroadcast(intent.setPackage(getPackageName()));
        }
    };

    /**
     * A single instance, so removeCallbacks can cancel a pending timeout when a scan restarts or
     * is stopped early.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopDeviceScan();
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            // On disconnect the entry is dropped and the gatt closed before the broadcast, so
            // gattOf no longer finds it and the next connectDevice opens a fresh one; other states
            // only broadcast.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (gatts) {
                    gatts.remove(address);
                }
                gatt.close();
            }
            Intent intent = new Intent(ACTION_CONNECTION_STATE_CHANGED);
            intent.putExtra(EXTRA_ADDRESS, address);
            intent.putExtra(EXTRA_STATE, newState);
            intent.putExtra(EXTRA_STATUS, status);
            sendBroadcast(intent.setPackage(getPackageName()));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends error 105 instead of ACTION_SERVICES_DISCOVERED, so
            // listeners get one or the other.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                sendError(105, "服务发现失败", gatt.getDevice().getAddress());
                return;
            }
            // Every discovered service is copied into a GattServiceParcel so the whole list can
            // travel as one parcelable extra.
            ArrayList<GattServiceParcel> parcels = new ArrayList<GattServiceParcel>();
            for (BluetoothGattService service : gatt.getServices()) {
                parcels.add(new GattServiceParcel(service));
            }
            Intent intent = new Intent(ACTION_SERVICES_DISCOVERED);
            intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
            intent.putParcelableArrayListExtra(EXTRA_SERVICES, parcels);
            sendBroadcast(intent.setPackage(getPackageName()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so they are reported as GATT_SUCCESS.
            sendCharacteristic(ACTION_CHARACTERISTIC_CHANGED, gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            sendCharacteristic(ACTION_CHARACTERISTIC_READ, gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            sendCharacteristic(ACTION_CHARACTERISTIC_WRITE, gatt, characteristic, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Intent intent = new Intent(ACTION_RSSI_READ);
            intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
            intent.putExtra(EXTRA_RSSI, rssi);
            intent.putExtra(EXTRA_STATUS, status);
            sendBroadcast(intent.setPackage(getPackageName()));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing; adapter can still
        // be null, which connectDevice, scanDevices, stopDeviceScan and getConnectionState check
        // before use.
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets its own DeviceCommandStub around this service.
        return new DeviceCommandStub(this);
    }

    @Override
    public void onDestroy() {
        // Stops any scan, which also sends ACTION_SCAN_STOPPED, and closes every open connection
        // so none outlives the service.
        stopDeviceScan();
        synchronized (gatts) {
            for (BluetoothGatt gatt : gatts.values()) {
                gatt.close();
            }
            gatts.clear();
        }
        super.onDestroy();
    }

    /**
     * Read, write and notification results share this form: the device address, the owning service
     * and the characteristic as parcels, and the status.
     */
    private void sendCharacteristic(String action, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
        intent.putExtra(EXTRA_SERVICE, new GattServiceParcel(characteristic.getService()));
        intent.putExtra(EXTRA_CHARACTERISTIC, new CharacteristicParcel(characteristic));
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    /**
     * Logs the failure and broadcasts the code under EXTRA_STATUS and the message under
     * EXTRA_NAME; the address is null for scan errors.
     */
    private void sendError(int status, String msg, String address) {
        ByteUtils2.logError(TAG, "errorCode::" + status + ">>>errorMsg::" + msg);
        Intent intent = new Intent(ACTION_LOCAL_ERROR);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_NAME, msg);
        intent.putExtra(EXTRA_ADDRESS, address);
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    /**
     * Returns the open connection for an address, or null after sending error 103; callers simply
     * return on null, so the error broadcast is the only sign the command was dropped.
     */
    private BluetoothGatt gattOf(String address) {
        synchronized (gatts) {
            BluetoothGatt gatt = gatts.get(address);
            if (gatt == null) {
                sendError(103, "设备未连接", address);
            }
            return gatt;
        }
    }

    /**
     * Resolves a characteristic in two steps and reports error 104 whether the service or the
     * characteristic is missing, returning null in both cases. UUID.fromString throws
     * IllegalArgumentException for a malformed UUID string instead of reporting an error.
     */
    private BluetoothGattCharacteristic characteristicOf(BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            sendError(104, "服务不存在", gatt.getDevice().getAddress());
            return null;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null) {
            sendError(104, "特征值不存在", gatt.getDevice().getAddress());
        }
        return characteristic;
    }

    /**
     * Asks the system BluetoothManager rather than the gatts map; with no adapter, manager or
     * address it reports STATE_DISCONNECTED. getRemoteDevice throws IllegalArgumentException for
     * an address that is not a valid hardware address string.
     */
    public int getConnectionState(String address) {
        if (adapter == null || manager == null || address == null) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        return manager.getConnectionState(adapter.getRemoteDevice(address), BluetoothProfile.GATT);
    }

    /**
     * Starts a direct connection, records the gatt at once and schedules one check after
     * timeoutMs: if the system does not report STATE_CONNECTED by then, the attempt is torn down
     * and error 102 is sent. For timeoutMs 10000 the check runs 10 s later and does nothing when
     * the link is up.
     */
    public void connectDevice(final String address, long timeoutMs) {
        if (adapter == null || !adapter.isEnabled()) {
            sendError(101, "蓝牙未打开", address);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Closes any earlier gatt for the address first, so reconnecting never leaves two
        // connections open to one device.
        disconnectDevice(address);
        // autoConnect is false; every later event for this link reaches gattCallback.
        BluetoothGatt gatt = device.connectGatt(this, false, gattCallback);
        synchronized (gatts) {
            gatts.put(address, gatt);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getConnectionState(address) != BluetoothProfile.STATE_CONNECTED) {
                    disconnectDevice(address);
                    sendError(102, "连接超时", address);
                }
            }
        }, timeoutMs);
    }

    /**
     * Takes the entry out under the lock, then disconnects and closes outside it; an address with
     * no entry is ignored.
     */
    public void disconnectDevice(String address) {
        BluetoothGatt gatt;
        synchronized (gatts) {
            gatt = gatts.remove(address);
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Builds the filter before touching the running scan, so a malformed UUID throws
     * IllegalArgumentException and leaves the current scan as it was.
     */
    public void scanDevices(String[] serviceUuids, int timeoutSeconds) {
        if (adapter == null || !adapter.isEnabled()) {
            sendError(101, "蓝牙未打开", null);
            return;
        }
        scanFilter = null;
        if (serviceUuids != null) {
            scanFilter = new UUID[serviceUuids.length];
            for (int i = 0; i < serviceUuids.length; i++) {
                scanFilter[i] = UUID.fromString(serviceUuids[i]);
            }
        }
        // A scan already running is stopped first, so the new filter and callback registration
        // replace it.
        if (isScanning) {
            adapter.stopLeScan(scanCallback);
        }
        // The result of startLeScan becomes the scan state: on false, isScanning stays false,
        // error 120 is sent and no timeout is posted.
        isScanning = adapter.startLeScan(scanFilter, scanCallback);
        if (!isScanning) {
            sendError(120, "扫描启动失败", null);
            return;
        }
        handler.removeCallbacks(scanTimeout);
        // The multiplication is done in long, so 30 seconds gives 30000 ms; the earlier timeout
        // was removed just above, so only the newest scan's deadline stands.
        handler.postDelayed(scanTimeout, timeoutSeconds * 1000L);
    }

    /**
     * Can be called with no scan running: the adapter is told to stop only when isScanning is set,
     * but ACTION_SCAN_STOPPED is broadcast every time, including from the timeout and onDestroy.
     */
    public void stopDeviceScan() {
        handler.removeCallbacks(scanTimeout);
        if (isScanning && adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
        isScanning = false;
        sendBroadcast(new Intent(ACTION_SCAN_STOPPED).setPackage(getPackageName()));
    }

    /**
     * Only starts discovery; the service list arrives through onServicesDiscovered, and a false
     * return from discoverServices sends error 105 at once.
     */
    public void discoverServices(String address) {
        BluetoothGatt gatt = gattOf(address);
        if (gatt != null && !gatt.discoverServices()) {
            sendError(105, "服务发现失败", address);
        }
    }

    public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, boolean enable) {
        BluetoothGatt gatt = gattOf(address);
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = characteristicOf(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return;
        }
        // Enabling needs both the local switch and the descriptor write to the device; no
        // broadcast reports how the descriptor write ended.
        gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Only an immediate refusal is reported here, as error 104; the device's answer arrives later
     * as ACTION_CHARACTERISTIC_WRITE through onCharacteristicWrite.
     */
    public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) {
        BluetoothGatt gatt = gattOf(address);
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = characteristicOf(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(value);
        if (!gatt.writeCharacteristic(characteristic)) {
            sendError(104, "写入失败", address);
        }
    }
}

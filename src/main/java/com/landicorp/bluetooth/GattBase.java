/*
 * Wraps the Android Bluetooth LE client API for a subclass that supplies the event handlers. The
 * constructor gets the system manager and adapter and builds one GATT callback and one scan
 * callback. Both callbacks log each event and pass most of them on to the abstract methods here. A
 * subclass usually scans, connects with the shared GATT callback and calls discoverServices. It
 * then waits for onServicesDiscovered before it looks up characteristics, and enables
 * notifications by setting them locally and writing the client configuration descriptor. Adapter
 * power changes arrive through a broadcast receiver that exists only between registerStateReceiver
 * and unregisterStateReceiver.
 */
package com.landicorp.bluetooth;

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
import android.content.IntentFilter;

import com.landicorp.codec.ByteConverter;
import com.landicorp.log.LandiLog;

import java.util.List;
import java.util.UUID;

public abstract class GattBase {
    public final static String TAG = "landi_tag_andcomlib_BluetoothLeBase";

    /**
     * Together these expand a four-character short form into a full 128-bit UUID; see shortToUuid.
     */
    public final static String SHORT_UUID_PREFIX = "0000";
    public final static String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";
    public final static UUID SERVICE_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
    public final static UUID WRITE_UUID = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public final static UUID NOTIFY_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    /**
     * Resolves to 00002902-0000-1000-8000-00805f9b34fb, the standard client characteristic
     * configuration descriptor.
     */
    public final static UUID CLIENT_CONFIG_UUID = shortToUuid("2902");
    private final static int TIMEOUT = 30000;

    Context context;
    BluetoothManager manager = null;
    BluetoothAdapter adapter = null;

    GattEventCallback gattCallback;
    LeScanCallback scanCallback;
    /**
     * Set by GattEventCallback on every connection event: true only when the event reports
     * GATT_SUCCESS together with STATE_CONNECTED, false otherwise, including after a failed
     * connect.
     */
    boolean connected;
    /**蓝牙状态广播接收器*/
    private StateReceiver stateReceiver = null;

    /**
     * The callbacks are created once, so every connect through connect(device, isNative) and every
     * scan reuses the same instances.
     */
    public GattBase(Context context) {
        this.context = context;
        manager = getManager();
        adapter = getAdapter();
        gattCallback = new GattEventCallback(this);
        scanCallback = new LeScanCallback(this);
    }

    private BluetoothGatt connectByAddress(String address, boolean autoConnect, BluetoothGattCallback callback) {
        BluetoothDevice device = getRemoteDevice(address);
        return connect(device, autoConnect, callback);
    }

    private BluetoothDevice getRemoteDevice(String address) {
        return adapter.getRemoteDevice(address);
    }

    /**
     * Accepts exactly four characters: "2902" becomes 00002902-0000-1000-8000-00805f9b34fb, while
     * any other length, such as "180", yields null. Four characters that are not hex pass the
     * regex but make UUID.fromString throw.
     */
    private static UUID shortToUuid(String shortValue) {
        if(!shortValue.matches(".{4}"))
            return null;
        return  UUID.fromString(SHORT_UUID_PREFIX + shortValue+BASE_UUID_SUFFIX);
    }

    private  BluetoothManager getManager(){
        return (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private BluetoothAdapter getAdapter(){
        return getManager().getAdapter();
    }

    private  boolean startScanWith(BluetoothAdapter.LeScanCallback callback) {
        return getAdapter().startLeScan(callback);
    }

    private  void stopScanWith(BluetoothAdapter.LeScanCallback callback) {
        getAdapter().stopLeScan(callback);
    }

    /**
     * isNative is passed on as connectGatt's autoConnect flag; events for the returned gatt reach
     * this object's abstract handlers through gattCallback.
     */
    public BluetoothGatt connect(BluetoothDevice device,boolean isNative){
        return connect(device, isNative, gattCallback);
    }

    /**
     * The caller owns the returned gatt and must closeGatt it when done. If another callback is
     * given, none of this class's handlers or the connected flag see its events.
     */
    public BluetoothGatt connect(BluetoothDevice device,boolean isNative,BluetoothGattCallback callback){
        LandiLog.log(TAG, "BluetoothGatt:connectGatt");
        return device.connectGatt(context, isNative, callback);
    }

    /**
     * Builds a device object from the MAC address without scanning; a malformed address makes
     * getRemoteDevice throw IllegalArgumentException.
     */
    public BluetoothGatt connectByAddress(String address,boolean isNative){
        return connect(getRemoteDevice(address), isNative);
    }

    public boolean connectGatt(BluetoothGatt gatt){
        LandiLog.log(TAG, "BluetoothGatt:connect");
        return gatt.connect();
    }

    /**
     * After disconnect the gatt can be reused through connectGatt, whereas closeGatt releases it
     * for good.
     */
    public void disconnectGatt(BluetoothGatt gatt){
        gatt.disconnect();
        LandiLog.log(TAG, "BluetoothGatt:disconnect");
    }

    public void closeGatt(BluetoothGatt gatt){
        gatt.close();
        LandiLog.log(TAG, "BluetoothGatt:close");
    }

    /**
     * Only starts discovery: the result arrives later through onServicesDiscovered, and service
     * and characteristic lookups find nothing until then.
     */
    public  boolean discoverServices(BluetoothGatt gatt){
        return gatt.discoverServices();
    }

    /**
     * Walks services in the order getServices lists them and returns the first characteristic
     * whose UUID matches, so a UUID present in two services resolves to the earlier one. Returns
     * null when nothing matches, as before discovery.
     */
    public  BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt,UUID characUuid){
        for(BluetoothGattService service : gatt.getServices()){
            for(BluetoothGattCharacteristic characteristic : service.getCharacteristics()){
                if(characteristic.getUuid().equals(characUuid))
                    return characteristic;
            }
        }
        return null;
    }

    public  BluetoothGattDescriptor findDescriptor(BluetoothGattCharacteristic charac, UUID descriptorUuid){
        return charac.getDescriptor(descriptorUuid);
    }

    /**
     * Sends the value already stored in the characteristic; the outcome is reported later through
     * onCharacteristicWrite.
     */
    public  boolean writeCharacteristic(BluetoothGatt gatt,BluetoothGattCharacteristic charactetristic){
        return gatt.writeCharacteristic(charactetristic);
    }

    public  void setWriteType(BluetoothGattCharacteristic charactetristic,int writeType){
        charactetristic.setWriteType(writeType);
    }

    /**
     * Only changes local delivery of notifications; the peer also needs CLIENT_CONFIG_UUID written
     * through writeDescriptor before it sends any.
     */
    public  boolean setNotification(BluetoothGatt gatt,BluetoothGattCharacteristic charactetristic,boolean enable){
        return gatt.setCharacteristicNotification(charactetristic, enable);
    }
    public  boolean writeDescriptor(BluetoothGatt getGatt,BluetoothGattDescriptor descriptor){
        return getGatt.writeDescriptor(descriptor);
    }

    /**
     * Asks the system manager for the GATT state of that address. The answer can differ from the
     * connected field, which tracks only connections that use gattCallback.
     */
    public  boolean isConnected(String macAddress){
        BluetoothDevice device = getRemoteDevice(macAddress);
        return manager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    public abstract void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    public abstract void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    public abstract void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    public abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,int status);

    public abstract void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor,int status);

    /**
     * If the adapter is already in the requested state, this returns true without any call.
     * Otherwise it returns whether enable or disable was accepted, and the change itself is
     * reported later through the state receiver.
     */
    public boolean setAdapterEnabled(boolean enabled){
        if(enabled != isAdapterEnabled()){
            return (enabled?adapter.enable():adapter.disable());
        }else{
            return true;
        }
    }

    /**注册蓝牙状态广播接收器*/
    public void registerStateReceiver(){
        // Listens only for adapter state changes, at high priority; the receiver must be
        // unregistered on the same context.
        if(null == stateReceiver){
            LandiLog.log(TAG, "registerBluetoothLeReceiver...");
            stateReceiver = new StateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, filter);
        }
    }

    /**注销蓝牙状态广播接收器*/
    public void unregisterStateReceiver(){
        if(null != stateReceiver){
            LandiLog.log(TAG, "unregisteredBluetoothLeReceiver...");
            context.unregisterReceiver(stateReceiver);
            // Clearing the field lets a later registerStateReceiver register again.
            stateReceiver = null;
        }
    }

    public boolean isAdapterEnabled() {
        return adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        boolean enabled = adapter.isEnabled();
        LandiLog.log(TAG, "isBluetoothEnable = " + enabled);
        return enabled;
    }

    public abstract void onBluetoothOn();

    public abstract void onBluetoothTurningOn();

    public abstract void onBluetoothOff();

    public abstract void onBluetoothTurningOff();

    /**
     * Uses the single scanCallback instance so that stopScan stops the very scan started here;
     * each device found is logged and passed to onLeScan.
     */
    public boolean startScan(){
        return startScanWith(scanCallback);
    }

    public void stopScan(){
        stopScanWith(scanCallback);
    }

    public List getServices(BluetoothGatt gatt){
        return gatt.getServices();
    }

    /**
     * Logs every event. Characteristic changes and writes, connection changes, descriptor writes
     * and service discovery go on to the owner, while reads, RSSI and reliable-write results are
     * only logged.
     */
    static class GattEventCallback extends BluetoothGattCallback{
        final GattBase owner;

        GattEventCallback(GattBase owner){
            this.owner = owner;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            LandiLog.log(GattBase.TAG, "onCharacteristicChanged ");
            owner.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            LandiLog.log(GattBase.TAG, "onCharacteristicRead characteristic:" + ByteConverter.bytesToHexString(characteristic.getValue()) + " ; status:" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LandiLog.log(GattBase.TAG, "onCharacteristicWrite  ; status:" + status);
            owner.onCharacteristicWrite(gatt, characteristic,status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LandiLog.log(GattBase.TAG, "onConnectionStateChange status:" + status + " ; newState:" + newState);
            // Updated before the owner's handler runs, so the handler already sees the new value;
            // a disconnect or any non-success status clears it.
            owner.connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED;
            owner.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LandiLog.log(GattBase.TAG, "onDescriptorRead");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LandiLog.log(GattBase.TAG, "onDescriptorWrite status:" + status);
            owner.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            LandiLog.log(GattBase.TAG, "onReadRemoteRssi");
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            LandiLog.log(GattBase.TAG, "onReliableWriteCompleted status:" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LandiLog.log(GattBase.TAG, "onServicesDiscovered status:" + status);
            owner.onServicesDiscovered(gatt, status);
        }
    }
}

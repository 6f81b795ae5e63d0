/*
 * Abstract BLE client: a subclass implements onDataReceived to get notification payloads.
 * GattCallback, created in the constructor with this object as outer, handles GATT and adapter
 * events. It writes results into the package-private fields, such as connected, gatt, the
 * characteristics, notifyReady, writeResult, descriptorWritten and state, and then opens the
 * matching ConditionVariable. Public methods start an operation, wait up to 30 s on that lock and
 * read the field. The working order is connect, then enableNotify to discover services and
 * subscribe, then writeData, with disconnect closing the GATT.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.ConditionVariable;

import com.landicorp.log.LandiLog;
import com.landicorp.util.ThreadUtil;

public abstract class BluetoothLeBase {

    private static final String TAG = "landi_tag_andcomlib_BluetoothLe";
    /**
     * 30*1000 = 30000 ms, used by every blocking wait in this class.
     */
    private static final int TIMEOUT_MS = 30 * 1000;


    // 蓝牙适配器的状态锁
    ConditionVariable stateLock;

    /**
     * BluetoothAdapter STATE_* value, seeded by initState and overwritten by GattCallback's
     * adapter callbacks.
     */
    int state;

    /**
     * Set by GattCallback only on a successful connection; disconnect closes it and sets it back
     * to null.
     */
    BluetoothGatt gatt;

    /**
     * Filled by onServicesDiscovered; null when the service or this characteristic is absent.
     */
    BluetoothGattCharacteristic writeCharacteristic;

    BluetoothGattCharacteristic notifyCharacteristic;

    boolean connected;

    /**
     * True at start and after any callback that leaves the link disconnected. A successful
     * characteristic write sets it false, and enableNotify then skips service setup.
     */
    boolean reconnectNeeded;

    ConditionVariable connectLock;
    ConditionVariable serviceLock;
    ConditionVariable disconnectLock;
    ConditionVariable writeLock;
    ConditionVariable notifyLock;

    /**
     * Written by onCharacteristicWrite just before writeLock opens; true only for GATT_SUCCESS.
     */
    boolean writeResult;

    /**
     * True only when service discovery succeeded and both the notify and write characteristics
     * were found.
     */
    boolean notifyReady;

    /**
     * Written by onDescriptorWrite just before notifyLock opens.
     */
    boolean descriptorWritten;


    Context context;

    GattCallback callback ;

    public BluetoothLeBase(Context ctx) {
        stateLock = new ConditionVariable();
        gatt=null;

        connectLock = new ConditionVariable();
        serviceLock = new ConditionVariable();
        disconnectLock = new ConditionVariable();

        writeLock = new ConditionVariable();
        notifyLock = new ConditionVariable();

        descriptorWritten = false;

        reconnectNeeded = true;

        context = ctx;
        callback = new GattCallback(this,context);

        initState();
    }

    private void initState() {
        if(isAdapterEnabled()) {
            state = BluetoothAdapter.STATE_ON;
        } else {
            state = BluetoothAdapter.STATE_OFF;
        }
    }

    public abstract void onDataReceived(byte[] data);

    public boolean isAdapterEnabled() {
        return callback.isAdapterEnabled();
    }


    // 开启蓝牙适配器
    public boolean enableAdapter(boolean enable) {
        return callback.setAdapterEnabled(enable);
    }


    public boolean isConnected() {
        return callback.connected;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    // 开始扫描
    public void startScan() {
        callback.startScan();
    }

    // 停止扫描
    public void stopScan() {
        callback.stopScan();
    }

    public void startListening() {
        callback.registerStateReceiver();
    }

    // 建立连接
    public boolean connect(final String macAddress, final boolean autoConnect, boolean Sync) {
        LandiLog.e(TAG,"mac:"+macAddress);
        // Closed first, so only a connection-state callback from this attempt releases the wait
        // below.
        connectLock.close();

        final BluetoothGatt g = callback.connectByAddress(macAddress, autoConnect);

        ThreadUtil.sleep(3000);

        // In sync mode the method returns true only when the state callback reports connected
        // within 30 s. Failure or timeout disconnects and closes g. Without sync, success only
        // means the request was accepted, and gatt is set later by the callback.
        if(callback.connectGatt(g)) {
            if(Sync) {
                if(connectLock.block(TIMEOUT_MS)) {
                    if(connected) {
                        return true;
                    } else {
                        callback.disconnectGatt(g);
                        callback.closeGatt(g);

                        return false;
                    }
                } else {
                    // Re-closed after a timeout so the next connect starts from a closed lock.
                    connectLock.close();

                    callback.disconnectGatt(g);
                    callback.closeGatt(g);

                    return false;
                }
            } else
            {
                return true;
            }
        } else
        {
            callback.disconnectGatt(g);
            callback.closeGatt(g);

            return false;
        }
    }

    public void disconnect(boolean Sync) {
        // Without a live connection there is nothing to tear down, so the call returns
        // immediately.
        if(connected == false || gatt == null) {
            return;
        }


        callback.disconnectGatt(gatt);

        if(Sync) {
            disconnectLock.close();

            // Released by onConnectionStateChange, which opens disconnectLock on any state change.
            // After 30 s the method carries on regardless.
            disconnectLock.block(TIMEOUT_MS);
            disconnectLock.close();
        }

        // The GATT is closed and the field cleared in both sync and async mode, so gatt is null
        // after any disconnect that got past the check.
        callback.closeGatt(gatt);
        gatt = null;
    }

    public boolean enableNotify() {
        if(connected == false || gatt == null) {
            return false;
        }

        // 重新连接，都需要重新初始化，然后再enableNotify
        if(!reconnectNeeded) {
            return true;
        }

        // 初始化
        if(callback.discoverServices(gatt)) {
            serviceLock.close();
            // onServicesDiscovered opens this lock and sets notifyReady; ok is true only if that
            // happened within 30 s and both characteristics were found.
            boolean ok = serviceLock.block(TIMEOUT_MS);
            if(ok && notifyReady) {
                // Notification is enabled locally first. The client configuration descriptor is
                // then written with ENABLE_NOTIFICATION_VALUE, and the method waits for
                // onDescriptorWrite to report GATT_SUCCESS.
                ok = callback.setNotification(gatt, notifyCharacteristic, true);
                if(ok) {
                    BluetoothGattDescriptor d = notifyCharacteristic.getDescriptor(GattCallback.CLIENT_CONFIG_UUID);

                    // When the characteristic has no such descriptor, ok keeps the result of
                    // setNotification.
                    if(d!=null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        ok = gatt.writeDescriptor(d);
                        if (ok) {
                            notifyLock.close();
                            ok = notifyLock.block(TIMEOUT_MS) && descriptorWritten;
                            notifyLock.close();
                        }
                    }
                }
            }

            // Re-closed so the next enableNotify waits for a fresh discovery result.
            serviceLock.close();
            return ok;
        } else {
            return false;
        }
    }

    public boolean writeData(byte[] data, boolean Sync) {
        if(connected == false || gatt == null) {
            return false;
        }

        // writeCharacteristic comes from service discovery, so enableNotify must have succeeded on
        // this connection before data can be written.
        writeCharacteristic.setValue(data);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        boolean written = callback.writeCharacteristic(gatt, writeCharacteristic);
        if(written && Sync) {
            writeLock.close();

            // True only if onCharacteristicWrite arrived within 30 s and reported GATT_SUCCESS.
            boolean ok = writeLock.block(TIMEOUT_MS) && writeResult;
            writeLock.close();
            return ok;
        } else {
            return written;
        }
    }

    /**
     * Same pattern as switching the classic adapter. A state that already matches returns true,
     * and a refused request returns false. In sync mode the result is true only if a callback
     * opens stateLock within 30 s and state equals the target.
     */
    public boolean setAdapterState(boolean enable, boolean Sync) {

        boolean result = true;

        if(callback.isBluetoothEnabled() != enable) {
            stateLock.close();

            if(enableAdapter(enable)) {

                if(Sync) {
                    // onBluetoothOn and onBluetoothOff both open this lock, so state is compared
                    // with the target to tell which one happened.
                    if(stateLock.block(TIMEOUT_MS)) {
                        if(enable) {
                            if(state != BluetoothAdapter.STATE_ON) {
                                result = false;
                            }
                        } else {
                            if(state != BluetoothAdapter.STATE_OFF) {
                                result = false;
                            }
                        }
                    } else {
                        result = false;
                    }

                    stateLock.close();
                }
            } else {
                result = false;
            }
        }

        return result;
    } // setAdapterState
}

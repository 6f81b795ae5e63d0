/*
 * Binder interface for Bluetooth LE work on a device given by its address: scanning, connecting,
 * discovering services, enabling characteristic notifications and writing characteristic bytes.
 * Its Stub registers itself under a descriptor and resolves a binder only to that same local
 * object.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * DeviceService 的命令接口（AIDL 形式）。服务与调用方在同一进程，Stub 即服务端对象本身。
 */
public interface IDeviceCommand extends IInterface {

    int getConnectionState(String address) throws RemoteException;

    void connectDevice(String address, long timeoutMs) throws RemoteException;

    void disconnectDevice(String address) throws RemoteException;

    void scanDevices(String[] serviceUuids, int timeoutSeconds) throws RemoteException;

    void stopDeviceScan() throws RemoteException;

    void discoverServices(String address) throws RemoteException;

    void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid,
                                       boolean enable) throws RemoteException;

    void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid,
                                      byte[] value) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceCommand {

        private static final String DESCRIPTOR = "com.zaldalia.p27.lib.bluetooth4.IDeviceCommand";

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // can return it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceCommand asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceCommand) {
                return (IDeviceCommand) local;
            }
            // A binder with no local IDeviceCommand yields null rather than a proxy, so callers
            // must check the result before using it.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

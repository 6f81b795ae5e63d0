/*
 * Stand-in for the itron SDK's device search callback (com.itron.android.bluetooth.DeviceSearchListener),
 * which is not in the tree.
 */
package com.itron.android.bluetooth;

public interface DeviceSearchListener {

    void discoverOneDevice(DeviceInfo device);

    void discoverComplete();

    void disConnected();
}

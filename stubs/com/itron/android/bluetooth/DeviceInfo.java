/*
 * Stand-in for the itron SDK's found-device record (com.itron.android.bluetooth.DeviceInfo), which is
 * not in the tree: the device name and its Bluetooth address.
 */
package com.itron.android.bluetooth;

public class DeviceInfo {

    public String name;
    public String identifier;

    public DeviceInfo(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }
}

/*
 * Holds one Bluetooth device's name, address and signal strength, all kept as strings; it is
 * Serializable with a fixed serialVersionUID, so a serialized copy stays readable while the fields
 * stay compatible.
 */
package com.zaldalia.p27.lib.bluetooth4;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = -8395384722813322207L;
    private String deviceName;
    private String address;
    /**
     * Signal strength as text, set only through the constructor or setMRssi.
     */
    private String mRssi;

    public DeviceInfo() {}

    public DeviceInfo(String name, String address, String rssi) {
        deviceName = name;
        this.address = address;
        mRssi = rssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAddress() {
        return address;
    }

    public void setMRssi(String rssi) {
        this.mRssi = rssi;
    }

    public void setAddress(String macAddress) {
        this.address = macAddress;
    }
}

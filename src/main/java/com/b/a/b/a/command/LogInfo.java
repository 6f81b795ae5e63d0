/*
 * Gson target that adds a count and a payload to the fields of DeviceModel.
 */
package com.b.a.b.a.command;

public class LogInfo extends DeviceModel {
    private int count;
    private byte[] payload;

    public int getCount() {
        return count;
    }

    public byte[] getPayload() {
        return payload;
    }
}

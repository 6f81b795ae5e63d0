/*
 * Cash drawer peripheral: it only tags the given channel with the CASHBOX type and name and adds
 * no operations.
 */
package com.pos.sdk.peripheral.device.generic;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.transport.Channel;

/**
 * Денежный ящик
 */
public class CashboxDevice extends GenericDevice {

    public CashboxDevice(Channel connection) {
        this.connection = connection;
        this.type = DeviceType.CASHBOX;
        this.name = "CASHBOX";
    }
}

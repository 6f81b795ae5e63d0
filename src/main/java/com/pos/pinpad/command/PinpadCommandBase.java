/*
 * Declares the pinpad peripheral contract: dispatch a named operation with JSON parameters, or
 * send a generic frame built from bytes plus five integer fields.
 */
package com.pos.pinpad.command;

import com.pos.sdk.peripheral.device.Peripheral;

public abstract class PinpadCommandBase extends Peripheral {
    public abstract String dispatch(PinpadOperation op, String params);
    public abstract String sendFrame(byte[] header, int field1, int field2, int field3, int field4, int field5);
}

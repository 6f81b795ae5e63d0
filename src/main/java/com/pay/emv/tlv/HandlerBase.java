/*
 * Peripheral subclass that gives each card handler its own SessionStore instance.
 */
package com.pay.emv.tlv;

import com.pos.sdk.peripheral.device.Peripheral;

public class HandlerBase
        extends Peripheral {
    protected SessionStore sessionStore = new SessionStore();
}

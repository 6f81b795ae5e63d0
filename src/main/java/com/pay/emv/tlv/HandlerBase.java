package com.pay.emv.tlv;

import com.mpos.sdk.device.module.BaseDevice;

public class HandlerBase
        extends BaseDevice {
    /**
     * Each handler instance gets its own store.
     */
    protected SessionStore sessionStore = new SessionStore();
}

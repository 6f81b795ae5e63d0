/*
 * Adapts the SDK's ResponseHandler to BluetoothCardReader: each response's header and data go
 * unchanged to the reader's dispatchResponse.
 */
package com.dalledor.zxbbluetooth.api;

import com.dalledor.zxbbluetooth.sdk.ResponseHandler;

/**
 * 把读卡器的应答交给 BluetoothCardReader 按命令码分发。
 */
class ResponseCallback implements ResponseHandler {

    private final BluetoothCardReader reader;

    ResponseCallback(BluetoothCardReader reader) {
        this.reader = reader;
    }

    @Override
    public void onResponse(byte[] header, byte[] data) {
        reader.dispatchResponse(header, data);
    }
}

/*
 * Delivers a DataType and its Hashtable to onDataResult; the table is passed by reference, so
 * later changes to it are visible to the listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.DataType;

import java.util.Hashtable;

/**
 * Passes a data type with its table to the listener's onDataResult.
 */
final class NotifyDataResult implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;
    private final DataType dataType;

    NotifyDataResult(BBDeviceController outer, DataType dataType, Hashtable data) {
        this.outer = outer;
        // Neither argument is checked; a null table is passed on as is.
        this.dataType = dataType;
        this.data = data;
    }

    @Override
    public final void run() {
        // The listener receives the type first, which is the reverse of the constructor's argument
        // order.
        this.outer.listener.onDataResult(this.dataType, this.data);
    }
}

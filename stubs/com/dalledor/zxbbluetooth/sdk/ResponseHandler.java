/*
 * Stand-in for the ZXB Bluetooth reader SDK (com.dalledor.zxbbluetooth.sdk.ResponseHandler), which
 * is not in the tree: receives each reply frame of the reader, split into its two command bytes and
 * its data.
 */
package com.dalledor.zxbbluetooth.sdk;

public interface ResponseHandler {

    void onResponse(byte[] header, byte[] data);
}

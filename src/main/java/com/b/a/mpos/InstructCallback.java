package com.b.a.mpos;

/**
 * Callbacks that MposInstructApi.transform invokes, one per recognized two-byte instruction code
 * from the device.
 */
public interface InstructCallback {
    void onStatusChange(byte[] data);
    /**
     * The type argument is 1 for instruction B1 D1 and 0 for B1 D2.
     */
    void onCardRead(byte[] data, int type);
    void onPinInput(byte[] data);
    void onEmvStep(byte[] data);
    void onCardEject(byte[] data);
    void onDataReceived(byte[] data);
    void onError(byte[] data);
}

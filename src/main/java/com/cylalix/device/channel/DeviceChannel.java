/*
 * Contract for a device link that exchanges byte frames within a timeout and reports connection
 * and readiness.
 */
package com.cylalix.device.channel;

public interface DeviceChannel {
    int transmit(byte[] in, int inLen, byte[] out, long timeout);
    Object invoke(Object tag, Object... args);
    boolean configure(Object args);
    boolean isConnected();
    boolean isReady();
}

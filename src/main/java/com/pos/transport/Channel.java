/*
 * Byte transport: write sends bytes, and read fills a buffer and returns an int.
 */
package com.pos.transport;

public interface Channel {
    void write(byte[] data);

    int read(byte[] dat);
}

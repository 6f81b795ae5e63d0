/*
 * Getter-only holder filled by deserialization. content arrives as raw bytes and stays null when
 * absent, while the ints read as 0.
 */
package com.pos.sdk.peripheral.device.display;

/**
 * Gson target for the show-QR-code command.
 */
public class QrCodeParams {

    private int mode;
    private int startX;
    private int startY;
    private byte[] content;

    public int getMode() {
        return mode;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public byte[] getContent() {
        return content;
    }
}

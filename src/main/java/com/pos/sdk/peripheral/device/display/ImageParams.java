/*
 * Getter-only holder filled by deserialization. Mode, position and size are plain ints, and any
 * field absent from the input reads as 0, or as null for image.
 */
package com.pos.sdk.peripheral.device.display;

/**
 * Gson target for the show-image command; the image is hex text.
 */
public class ImageParams {

    private int mode;
    private int startX;
    private int startY;
    private int width;
    private int height;
    private String image;

    public int getMode() {
        return mode;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }
}

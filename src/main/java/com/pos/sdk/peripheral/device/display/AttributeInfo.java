/*
 * Parses the display attribute reply into three values: width from bytes 0–1, height from bytes
 * 2–3 and colour depth from byte 4.
 */
package com.pos.sdk.peripheral.device.display;

import com.pos.sdk.peripheral.util.HexUtil;

/**
 * Атрибуты лцд
 */
public class AttributeInfo
{
    private int width;
    private int height;
    private int depth;

    public AttributeInfo(byte[] data)
    {
        this.width  = HexUtil.bytesToInt(data[0], data[1]);
        this.height = HexUtil.bytesToInt(data[2], data[3]);
        this.depth  = data[4];
    }
}

/*
 * After the base parse of the status code, reads a length field and copies that many following
 * bytes into payload, capped at the data available. mode picks the layout: 1 uses a one-byte
 * length at data[1], and any other value uses a two-byte length at data[1] and data[2].
 */
package com.renvatec;

import android.util.Log;

import com.pos.sdk.device.util.HexUtil;

public class TextPacket extends Packet
{

    private int length;
    private byte[] payload;
    /**
     * Starts at 2, which selects the two-byte length layout.
     */
    private int mode = 2;

    public TextPacket()
    {
    }

    public TextPacket(String[] names)
    {
        super(names);
    }

    @Override
    public void parse(byte[] data)
    {
        super.parse(data);
        Log.e("test", "" + mode);
        if (mode == 1)
        {
            if (data.length >= 2)
            {
                length = HexUtil.toInt((byte) 0, data[1]);
                Log.i("test", "length:" + length);
                if (length > 0)
                {
                    length = Math.min(length, (data.length - 2));
                    payload = new byte[length];
                    System.arraycopy(data, 2, payload, 0, length);
                }
            }
        } else
        {
            if (data.length >= 3)
            {
                length = HexUtil.toInt(data[1], data[2]);
                Log.i("test", "length:" + length);
                if (length > 0)
                {
                    // If the two length bytes give 5 but only 2 bytes follow them, length becomes
                    // 2 and payload holds those 2 bytes; a zero length leaves payload null.
                    length = Math.min(length, (data.length - 3));
                    payload = new byte[length];
                    System.arraycopy(data, 3, payload, 0, length);
                }
            }
        }

    }

}

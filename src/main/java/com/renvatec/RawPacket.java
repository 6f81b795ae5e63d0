/*
 * Decodes by storing the received bytes as they are and serializing them with Gson.
 */
package com.renvatec;

import com.google.gson.Gson;

public class RawPacket implements Decoder
{

    private byte[] bytes;

    @Override
    public String decode(byte[] data)
    {
        this.setBytes(data);
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * @return the bytes
     */
    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * @param bytes
     *            the bytes to set
     */
    protected void setBytes(byte[] bytes)
    {
        // Null or empty input becomes a zero-length array, so bytes is not null after decode.
        if (bytes == null || bytes.length == 0)
        {
            this.bytes = new byte[0];
            return;
        }
        this.bytes = bytes;
    }

}

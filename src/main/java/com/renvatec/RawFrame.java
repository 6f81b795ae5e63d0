/*
 * Base frame that returns its data as given and a new empty header array on each call; subclasses
 * override getHeader to add prefixes.
 */
package com.renvatec;

/**
 * 最简单的Frame，完全由原始的数据组成，没有Header的概念
 */
public class RawFrame implements Frame
{

    private byte[] data;

    /**
     * @param data
     *            原始数据，作为Frame的数据区部分
     */
    public RawFrame(byte[] data)
    {
        this.data = data;
    }

    @Override
    public byte[] getData()
    {
        return data;
    }

    @Override
    public byte[] getHeader()
    {
        return new byte[0];
    }
}

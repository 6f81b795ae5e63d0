package com.landicorp.xmlconfig;

/**
 * The channel test's settings that the config dialog reads from XML and edits: exchange timeout,
 * pause and length, whether to unpair, open and scan times.
 */
public class ChannelListener {
    /**
     * ReflectionHelper.setField finds these fields by name, so renaming one changes which key sets
     * it.
     */
    public int exchangeDataTimeout;
    public int exchangeDataTime;
    public int exchangeDataLength;
    public boolean isDisBond;
    public int openTime;
    public int scanTime;
}

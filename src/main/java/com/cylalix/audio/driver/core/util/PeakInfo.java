package com.cylalix.audio.driver.core.util;

/**
 * One pulse of the binarized signal found by the decoders.
 */
public class PeakInfo {
    /** the pulse was found and classified */
    public boolean valid;
    /** positive pulse */
    public boolean polarity;
    /** number of half symbols the pulse stands for, 0 when invalid */
    public int symbol;
    /**
     * Sample indexes bounding the pulse, and the index and value of its peak.
     */
    public int startIndex;
    public int endIndex;
    public int peakIndex;
    public int peakValue;
}

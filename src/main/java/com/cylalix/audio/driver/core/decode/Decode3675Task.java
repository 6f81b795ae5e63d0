/*
 * Classifies peaks for the 3675 rate, using a bitWindow of 12. classify maps a peak's width onto
 * one, two or three pushed values of its polarity and stores that count in peak.symbol; the rest
 * of the work is left to DecodeCallable.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.PeakInfo;

/**
 * 音频解码处理类 3675码速
 */
public class Decode3675Task extends DecodeCallable {

    public Decode3675Task(DecodeManager decodemanager) {
        super(decodemanager);
        bitWindow = 12;//默认值
    }

    @Override
    protected int classify(PeakInfo peak) {
        int j = 0;

        // Unlike the 14700 task, the width here excludes the end sample. A peak from index 100 to
        // 120 gives 20, which lands in the 17 to 28 branch, pushes two values and returns 2.
        j = peak.endIndex - peak.startIndex;
        // 9 to 16 is one half-symbol, 17 to 28 is two, 29 to 40 is three, and anything shorter
        // or longer pushes 0 and returns 0.
        if (j >= 9 && j <= 16) {
            if (peak.polarity) {
                pushValue(1);
            } else {
                pushValue(-1);
            }
            j = 1;
            peak.symbol = j;
        } else if (j < 9) {//小于9为无效宽度
            {
                pushValue(0);
                j = 0;
                peak.symbol = j;
            }
        } else if (j <= 28) {
            if (peak.polarity) {
                pushValue(1);
            } else {
                pushValue(-1);
            }
            if (peak.polarity)
                j = 1;
            else
                j = -1;
            pushValue(j);
            j = 2;
            peak.symbol = j;
        } else if (j <= 40) {
            if (peak.polarity) {
                pushValue(1);
            } else {
                pushValue(-1);
            }
            if (peak.polarity) {
                pushValue(1);
            } else {
                pushValue(-1);
            }
            if (peak.polarity)
                j = 1;
            else
                j = -1;
            pushValue(j);
            j = 3;
            peak.symbol = j;
        } else {
            pushValue(0);
            j = 0;
            peak.symbol = j;
        }

        return j;
    }
}

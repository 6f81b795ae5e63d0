/*
 * Turns peak widths from the shared peak search into half-symbol values for the 14700 rate.
 * advance asks findPeak for the next peak and classify pushes one to three values of that peak's
 * polarity. Only a peak that classifies to a nonzero symbol becomes the current peak and moves
 * sampleIndex to its end.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.DebugLog;
import com.cylalix.audio.driver.core.util.PeakInfo;
import com.cylalix.audio.driver.core.util.TimingStats;

/**
 * 音频解码处理类  14700码速
 */
public class Decode14700Task extends DecodeCallable {

    public Decode14700Task(DecodeManager decodemanager) {
        super(decodemanager);
        bitWindow = 3;//默认值
    }

    /**
     * Every outcome returns 0. A missing peak or a peak classified as 0 is reported through
     * setAction(0) instead, and markAnalyseEnd is reached only on the accepted path.
     */
    @Override
    protected int advance() {
        TimingStats.markAnalyseStart();
        if (findPeak() == -1) {
            setAction(0);
        } else if (classify(nextPeek) == 0) {
            setAction(0);
        } else {
            nextPeek.valid = true;
            // 交换当前峰与下一个峰的对象
            PeakInfo peak_temp = currentPeek;
            // The swap reuses the two PeakInfo objects, so the old current peak becomes the object
            // held in nextPeek and no object is allocated per peak.
            currentPeek = nextPeek;
            nextPeek = peak_temp;
            sampleIndex = currentPeek.endIndex;
            TimingStats.markAnalyseEnd();
        }
        return 0;
    }

    @Override
    protected int classify(PeakInfo peak) {

        int j = 0;

        // Width counts both ends, so a peak from index 10 to 16 gives 7. That falls in the
        // two-value branch, which pushes +1 twice when polarity is true.
        j = peak.endIndex - peak.startIndex + 1;
        DebugLog.log(j + "/" + bitCount + "/" + bitPos);

        // Any width up to 4, including 1, counts as one half-symbol.
        if (j <= 4) {
            if (peak.polarity) {
                pushValue(1);
            } else {
                pushValue(-1);
            }
            j = 1;
            peak.symbol = j;
        } else if (j <= 7) {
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
        } else if (j <= 11) {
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
            // A peak wider than 11 samples pushes a single 0 and returns 0, which makes advance
            // stop through setAction(0).
            pushValue(0);
            j = 0;
            peak.symbol = j;
        }
        return j;
    }

}

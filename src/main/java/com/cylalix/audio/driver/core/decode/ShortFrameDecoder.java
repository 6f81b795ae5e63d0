/*
 * Decoder for the narrowest pulses: it sets ETU to 3 and overrides both the per-pulse step and
 * classify.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.DebugLog;
import com.cylalix.audio.driver.core.util.PeakInfo;
import com.cylalix.audio.driver.core.util.TimingStats;

import java.util.LinkedList;

public class ShortFrameDecoder extends FindThread {

    public ShortFrameDecoder(LinkedList dataList, DecodeManager dm) {
        super(dataList, dm);
        this.ETU = 3;
    }

    @Override
    protected int advance() {
        // This is the same step as DecodeCallable.advance but expressed through FindThread's
        // members: a missing next peak or an invalid classification calls setState(0), and
        // otherwise current and next are swapped without allocation.
        TimingStats.markAnalyseStart();
        int nextpeak = nextPeekIndex();
        if (nextpeak == -1) {
            setState(0);
        } else if (classify(this.next) == 0) {
            setState(0);
        } else {
            this.next.valid = true;
            PeakInfo t = this.current;
            this.current = this.next;
            this.next = t;
            // After the swap, current holds the peak just classified, so the scan continues from
            // its endIndex.
            this.readIndex = this.current.endIndex;
            TimingStats.markAnalyseEnd();
        }
        return 0;

    }

    @Override
    protected int classify(PeakInfo p) {
        int symbol = 0;
        // Unlike the other decoders, this period counts both ends, so start 10 and end 15 give 6.
        int period = p.endIndex - p.startIndex + 1;
        DebugLog.log(String.valueOf(period) + "/" + symbolCount + "/" + symbolStart);

        // Periods up to 4 give one symbol, 5–7 give two and 8–11 give three. Anything above 11
        // adds a single 0 and returns 0; for example, a period of 6 with polarity false adds
        // -1,-1.
        if (period <= 4) {
            symbol = 1;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 1;
        } else if (period <= 7) {
            symbol = 2;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 2;
        } else if (period <= 11) {
            symbol = 3;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            addSymbol(s);
            s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 3;
        } else {
            symbol = 0;
            addSymbol(0);
            p.symbol = 0;
        }
        return symbol;
    }
}

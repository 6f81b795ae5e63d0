/*
 * Decoder for the widest pulses: it sets ETU to 12 and overrides only classify, turning each pulse
 * period into addSymbol calls inherited from FindThread.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.DebugLog;
import com.cylalix.audio.driver.core.util.PeakInfo;

import java.util.LinkedList;

public class LongFrameDecoder extends FindThread {

    /**
     * @param dataList 传入的LinkedList
     * @param sink 解码管理器
     */
    public LongFrameDecoder(LinkedList dataList, DecodeManager sink) {
        super(dataList, sink);
        //初始化宽度
        this.ETU = 12;
    }

    @Override
    protected int classify(PeakInfo p) {
        // The period end minus start gives one symbol for 9–16, two for 17–28 and three for 29–40,
        // each with the sign of polarity. For example, a period of 20 with polarity true adds 1,1
        // and returns 2.
        int symbol = 0;
        //一个字符的长度 = 峰值结尾索引 - 峰值起始索引
        int period = p.endIndex - p.startIndex ;
        // Each period is logged together with FindThread's symbolCount and symbolStart.
        DebugLog.log(String.valueOf(period) + "/" + symbolCount + "/" + symbolStart);
        // Periods of 9-16 give one symbol; shorter ones, like 41 and over, are invalid.
        if (period >= 9 && period <= 16) {
            symbol = 1;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 1;
        }
        else if (period < 9) {
            symbol = 0;
            addSymbol(0);
            p.symbol = 0;
        }
        else if (period <= 28) {
            symbol = 2;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 2;
        }
        else if (period <= 40) {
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

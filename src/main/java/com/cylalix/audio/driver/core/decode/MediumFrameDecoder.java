/*
 * Decoder for medium pulses: it sets ETU to 6 and overrides classify with period bands about half
 * those of the long decoder.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.PeakInfo;

import java.util.LinkedList;

public class MediumFrameDecoder extends FindThread {

    public MediumFrameDecoder(LinkedList dataList, DecodeManager dm) {
        super(dataList, dm);
        this.ETU = 6;
    }

    /**
     * 周期分类：
     * @param p 峰值信息
     * @return 符号个数，0表示无效
     */
    @Override
    protected int classify(PeakInfo p) {
        // The period end minus start gives one symbol for 4–8, two for 9–15 and three for 16–20.
        // Below 4 it adds a 0 without touching p.symbol, and above 20 it adds a 0 and sets
        // p.symbol to 0. For example, a period of 12 adds two symbols.
        int symbol = 0;
        //周期=峰值结尾索引-峰值起始索引
        int period = p.endIndex - p.startIndex;
        if (period < 4) {
            symbol = 0;
            addSymbol(0);
        } else if (period <= 8) {
            symbol = 1;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 1;
        } else if (period <= 15) {
            symbol = 2;
            int s = p.polarity ? 1 : -1;
            addSymbol(s);
            s = p.polarity ? 1 : -1;
            addSymbol(s);
            p.symbol = 2;
        } else if (period <= 20) {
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

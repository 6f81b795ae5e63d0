/*
 * Turns queued chunks of audio samples into decoded frame bytes on its own thread. run takes a
 * chunk from the shared queue, smooths it and binarizes it to -1, 0 or 1, then appends it to the
 * samples window. In state 0, findSync looks for a sync edge; in state 1, nextPeekIndex, classify
 * and advance walk from pulse to pulse. Each pulse width becomes zero to three symbols in a short
 * window, and processState matches that window against sync, data and stop patterns, packing data
 * pairs into bits and bytes. A finished frame goes to DecodeManager.receiveDecodeData, while a
 * pattern error resets the decoder to sync search.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.ByteUtil;
import com.cylalix.audio.driver.core.util.DebugLog;
import com.cylalix.audio.driver.core.util.Logger2;
import com.cylalix.audio.driver.core.util.PeakInfo;
import com.cylalix.audio.driver.core.util.TimingStats;
import java.util.LinkedList;

public class FindThread extends Thread {

    /**
     * Nominal pulse length in samples. findSync and nextPeekIndex look at most (ETU + 3) * 3 = 45
     * samples ahead, and a failed sync search skips ETU samples.
     */
    protected static int  ETU             = 12;
    /**
     * Chunks of short samples shared with the producer. run waits on this list as its monitor, and
     * finishFrame clears it once a frame is delivered.
     */
    public LinkedList     queue           = null;
    private int           pendingIndex    = -1;

    /**
     * Binarized sample window. Unread samples lie between readIndex and writeIndex, and run shifts
     * them to the front whenever fewer than 100 remain before appending the next chunk.
     */
    protected short[]     samples         = new short[8192];
    protected int         readIndex       = 0;
    protected int         writeIndex      = 0;
    /**
     * Decoder step that run performs: -1 resets the window after a delivered frame, 0 searches for
     * sync and 1 follows pulses. Writes go through setState.
     */
    protected int         state           = 0;
    /**
     * current is the last accepted pulse and next is filled by nextPeekIndex; advance swaps the
     * two objects instead of allocating new ones.
     */
    protected PeakInfo    current         = new PeakInfo();
    protected PeakInfo    next            = new PeakInfo();

    private String        threadName      = "FindThread";

    /**
     * Pending symbols (-1, 0 or 1). Entries from symbolStart up to symbolCount are not yet
     * consumed by processState, and compact moves them down to index 0 after every addSymbol.
     */
    private int[]         symbols         = new int[6];
    protected int         symbolCount     = 0;
    protected int         symbolStart     = 0;
    /**
     * Pattern phase: 0 waits for a sync group, 1 reads data bit pairs, 2 expects a sync or stop
     * group after each 4 bytes.
     */
    protected int         phase           = 0;
    /**
     * Last symbol of the last consumed group, compared with the next data pair to choose the bit;
     * 0 means no group has set it yet.
     */
    protected int         lastSymbol      = 0;
    /**
     * Decoded bytes of the current frame. byteCount counts them, and bitCount counts the bits
     * gathered in bitBuf toward the next byte.
     */
    protected byte[]      frameBuf        = new byte[2048];
    protected int         byteCount       = 0;
    protected int         bitCount        = 0;
    private int[]         bitBuf          = new int[8];
    private int           frameCount      = 0;

    protected DecodeManager       context;

    public FindThread(LinkedList queue, DecodeManager context) {
        this.queue = queue;
        this.context = context;
        // Restarts the absolute sample offset kept in context.pendingState, since readIndex starts
        // from 0.
        this.context.pendingState = 0;
    }

    /**
     * 二值化过程
     */
    public static void binarize(short[] buffer) {
        // Works in place: each sample whose absolute value exceeds AudioConfig.connectTimeoutMs
        // becomes 1 or -1 by its sign, and every other sample becomes 0. AudioConfig.maxAmplitude
        // is raised to the largest absolute value seen.
        for (int i = 0; i < buffer.length; i++) {
            try {
                int v = Math.abs(buffer[i]);
                AudioConfig.maxAmplitude = Math.max(AudioConfig.maxAmplitude, v);
                if (v > AudioConfig.connectTimeoutMs) {
                    buffer[i] = (short) (buffer[i] > 0 ? 1 : -1);
                } else {
                    buffer[i] = (short) 0;
                }
            } catch (Exception e) {
                System.err.println("mCurrentIndex->" + i);
            }
        }
    }

    /** 写入一个比特, 满8位存入帧缓冲 */

    private void pushBit(int bit) {
        // Bits arrive least significant first: the loop reads bitBuf from index 7 down to 0, so
        // the bits 1,0,0,0,0,0,0,0 give the byte 0x01.
        bitBuf[bitCount++] = bit;
        if (bitCount >= 8) {
            int value = 0;
            for (int i = 0; i < 8; i = i + 1) {
                value = (value << 1) | bitBuf[7 - i];
            }
            frameBuf[byteCount++] = (byte) value;
            bitCount = 0;
        }
        // After every fourth complete byte (4, 8, 12...) the next group must be a sync or stop
        // pattern, so phase 2 takes over from data reading.
        if (byteCount != 0 && byteCount % 4 == 0 && bitCount == 0) {
            phase = 2;
        }
    }

    /**
     * Lets processState consume at most one pattern, then slides the unconsumed symbols down so
     * symbolStart returns to 0. Example: with symbolStart 4 and symbolCount 5, symbol 4 moves to
     * index 0 and symbolCount becomes 1.
     */
    private void compact() {
        processState();
        int i = symbolStart;
        for (int j = 0; i < symbolCount; ++j) {
            symbols[j] = symbols[i];
            ++i;
        }
        symbolCount -= symbolStart;
        symbolStart = 0;
    }

    /**
     * Matches the unconsumed symbols against the pattern for the current phase and consumes them
     * by raising symbolStart. When too few symbols are present it returns and waits for the next
     * addSymbol.
     */
    private void processState() {
        switch (phase) {

        // 等待同步
            case 0:
                if (!(symbolCount >= symbolStart + 4)) {
                    break;
                }
                int i = symbolStart;
                for (; i <= symbolCount - 4; ++i) {
                    // The sync group is a, a, -a, a with a nonzero, for example 1, 1, -1, 1; its
                    // final symbol becomes lastSymbol for the first data pair.
                    if ((symbols[i] != 0) && (symbols[i] == symbols[i + 1]) && (symbols[i + 2] != 0)
                            && (symbols[i + 2] + symbols[i + 3] == 0) && (symbols[i + 1] != symbols[i + 2])) {
                        symbolStart = i + 4;
                        lastSymbol = symbols[i + 3];
                        Logger2.debug("tag",
                                "发现同步帧 dm.decodeIndex:" + (context.pendingState + readIndex) + " current->"
                                        + readIndex);
                        phase = 1;
                        // Leaves only the for loop; the phase == 0 check below is then false and
                        // the resynchronisation step is skipped.
                        break;
                    }
                }
                if (phase == 0) {
                    // No match: the loop ended at symbolCount - 3, so the last three symbols are
                    // kept in case a sync group spans the next symbol, and leading zeros are then
                    // dropped.
                    symbolStart = i;
                    while ((symbolStart < symbolCount) && (symbols[symbolStart] == 0)) {
                        ++symbolStart;
                    }
                    break;
                }
                break;

            // 接收数据
            case 1:
                if ((lastSymbol == 0)) {
                    reportError("lastETUEndWith == NONE");
                    break;
                }
                if (!(symbolCount - symbolStart >= 2)) {
                    break;
                }
                // A data pair is x, -x with x nonzero. It yields 1 when x equals lastSymbol and 0
                // otherwise; for example, lastSymbol -1 with the pair -1, 1 gives bit 1 and sets
                // lastSymbol to 1.
                if ((symbols[symbolStart] != 0) && (symbols[symbolStart + 1] + symbols[symbolStart] == 0)) {
                    // 拿到数据
                    if (symbols[symbolStart] == lastSymbol) {
                        pushBit(1);
                    } else {
                        pushBit(0);
                    }
                    lastSymbol = symbols[symbolStart + 1];
                    symbolStart += 2;
                    break;
                }
                if (!(symbols[symbolStart] != 0)) {
                    reportError("buff none");
                    break;
                }
                // Any other nonzero start must be a stop group, which needs four symbols.
                if (!(symbolCount >= symbolStart + 4)) {
                    break;
                }
                // With s0 nonzero and s0 + s1 not zero, only a, a, a, -a gets through as the stop
                // group.
                if ((symbols[symbolStart + 2] != 0) && (symbols[symbolStart + 2] + symbols[symbolStart + 3] == 0)) {
                    // 收到一帧结束标识，再收到一组检测信号
                    if (symbols[symbolStart + 2] == symbols[symbolStart + 1]) {
                        // 结束当前解析任务
                        finishFrame();
                        Logger2.debug("tag",
                                "发现停止帧 dm.decodeIndex:" + (context.pendingState + readIndex) + " current->"
                                        + readIndex);
                        symbolStart += 4;
                        phase = 0;
                        break;
                    }
                    reportError("等待停止帧出错 2和3不相等");
                    break;
                }

                reportError("等待停止帧出错 3和4不相反");
                break;
            // 每收满4个字节后等待同步帧或停止帧
            case 2:
                if (!(symbolCount - symbolStart >= 4)) {
                    break;
                }
                // The group must begin with the opposite of lastSymbol and match a, a, b, -b. If b
                // equals a it is a stop group; if b equals -a it is a sync group that resumes data
                // reading.
                if ((symbols[symbolStart] != 0) && (symbols[symbolStart] + lastSymbol == 0)
                        && (symbols[symbolStart + 1] == symbols[symbolStart]) && (symbols[symbolStart + 2] != 0)
                        && (symbols[symbolStart + 2] + symbols[symbolStart + 3] == 0)) {
                    if (symbols[symbolStart + 1] == symbols[symbolStart + 2]) {
                        Logger2.debug("tag",
                                "发现停止帧 dm.decodeIndex:" + (context.pendingState + readIndex) + " current->"
                                        + readIndex);
                        finishFrame();
                    } else {
                        phase = 1;
                        Logger2.debug("tag",
                                "发现同步帧 dm.decodeIndex:" + (context.pendingState + readIndex) + " current->"
                                        + readIndex);
                    }
                    // Set after finishFrame, so after a stop group here lastSymbol holds that
                    // group's last symbol rather than 0.
                    lastSymbol = symbols[symbolStart + 3];
                    symbolStart += 4;
                    break;
                }
                Logger2.debug("tag",
                        "等待下一个同步帧出错 dm.decodeIndex:" + (context.pendingState + readIndex));
                reportError("等待同步帧/停止帧 出错 12相等 34相反 不成立 , " + lastSymbol + " "
                        + symbols[symbolStart] + " " + symbols[symbolStart + 1] + " " + symbols[symbolStart + 2] + " "
                        + symbols[symbolStart + 3]);
                break;
        }
    }

    /**
     * 如果解析之后没有解析到数据,重新开始查找,否则提交数据,清除之前的数据,重新开始接收
     */
    private void finishFrame() {
        // A frame with no whole byte is dropped and decoding returns to sync search; a single 0
        // bit also triggers waitForFrame.
        if (byteCount == 0) {
            if ((bitCount == 1)) {
                if (bitBuf[0] == 0) {
                    waitForFrame();
                } else if (bitBuf[0] == 1) {
                }
            }
            setState(0);
        } else {
            Logger2.debug("tag",
                    "onPushDataFinish->>>buff:" + ByteUtil.toHexString(frameBuf, byteCount));
            context.receiveDecodeData(frameBuf, byteCount);
            Logger2.error(getName(), DebugLog.getTrace());
            frameCount++;
            // Once a frame is delivered, queued chunks are discarded, and state -1 makes run
            // restart the sample window at index 0.
            queue.clear();
            setState(-1);
        }
        // Both branches clear the bit and byte counters and the phase for the next frame; the
        // symbol window is left as it is.
        byteCount = 0;
        bitCount = 0;
        lastSymbol = 0;
        phase = 0;
    }

    private void waitForFrame() {
        Logger2.debug(getName(), "等待帧");
        AudioUtils.markTime();
    }

    /**
     * 查找当前序列中下一个峰值
     */
    protected int advance() {
        // Takes one pulse step. It falls back to sync search (state 0) when no next pulse is found
        // in the window or classify yields no symbol; otherwise next becomes current and readIndex
        // moves to its end. Returns 0 in every case.
        TimingStats.markAnalyseStart();
        if (next == null) {
            setState(0);
        } else if (nextPeekIndex() == -1) {
            Logger2.debug("FindThread", "nextPeekIndex is -1!");
            setState(0);
        } else if (classify(next) == 0) {
            setState(0);
        } else {
            next.valid = true;
            PeakInfo info = current;
            current = next;
            next = info;
            readIndex = current.endIndex;
            TimingStats.markAnalyseEnd();
        }
        return 0;
    }

    /**
     * Maps the pulse width endIndex - startIndex to symbols: 9-17 samples gives one, 18-30 gives
     * two and 31-40 gives three, bands around 12, 24 and 36. The sign is +1 when polarity is true
     * and -1 otherwise. Widths below 9 or above 40 add a single 0 and return 0. Example: width 25
     * with polarity false adds -1, -1 and returns 2.
     */
    protected int classify(PeakInfo peak) {

        int numDiffs = peak.endIndex - peak.startIndex;
        int retvalue;
        if (numDiffs < 9) {
            addSymbol(0);
            retvalue = 0;
        } else if (numDiffs <= 17) {
            addSymbol(peak.polarity ? 1 : -1);
            retvalue = 1;
            peak.symbol = retvalue;
        } else if (numDiffs < 18) {
            addSymbol(0);
            retvalue = 0;
            peak.symbol = retvalue;
        } else if (numDiffs <= 30) {
            addSymbol(peak.polarity ? 1 : -1);
            addSymbol(peak.polarity ? 1 : -1);
            retvalue = 2;
            peak.symbol = retvalue;
        } else if (numDiffs <= 40) {
            addSymbol(peak.polarity ? 1 : -1);
            addSymbol(peak.polarity ? 1 : -1);
            addSymbol(peak.polarity ? 1 : -1);
            retvalue = 3;
            peak.symbol = retvalue;
        } else {
            addSymbol(0);
            retvalue = 0;
            peak.symbol = retvalue;
        }
        return retvalue;
    }

    protected synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * 处理错误
     */
    protected void reportError(String msg) {
        Logger2.error(getName(), msg);
        Logger2.error(getName(), DebugLog.getTrace());
        Logger2.debug("tag",
                "onPushDataError->>>>>" + (context.pendingState + readIndex) + "--------->");
        Logger2.debug("tag", "has receive " + byteCount + " byte, " + bitCount + " bit");
        Logger2.debug("tag", "buff " + ByteUtil.toHexString(frameBuf, byteCount));
        Logger2.debug("tag", "CRC " + ByteUtil.verifyCrc(frameBuf, frameBuf.length));
        Logger2.debug("tag",
                "------------------------------------------------------------->");
        // Drops the partial frame and returns run to sync search; symbols still in the window stay
        // there for later processState calls.
        setState(0);
        byteCount = 0;
        bitCount = 0;
        lastSymbol = 0;
        phase = 0;
    }

    /**
     * current为峰点 结束峰点 为下一个 波形的起点   向前探测最多(ETU+3)*3个样本点,是否有峰值不同的点
     */
    protected int nextPeekIndex() {
        // Needs a valid current pulse; otherwise -1 tells advance to fall back to sync search.
        if (current == null) {
            return -1;
        }
        if (!(current.valid)) {
            return -1;
        }
        int peekIndex = current.endIndex;
        int end = current.endIndex + (ETU + 3) * 3;
        int begin = current.endIndex;
        int foundPeek = current.endIndex;
        boolean searching = true;
        int sign = 0;
        int i;
        // Searches at most 44 samples after current.endIndex. The run starts at the first nonzero
        // sample whose sign matches current.polarity (true for positive) and ends just before the
        // first nonzero sample of the other sign, so zeros inside the run do not end it.
        for (i = current.endIndex + 1; i < end; i++) {
            short nextSample = samples[i];
            if (Math.abs(nextSample) == 1) {
                if (searching && ((nextSample > 0) == current.polarity)) {
                    searching = false;
                    sign = (nextSample > 0) ? 1 : 0;
                    begin = i;
                } else if (!searching && ((nextSample > 0) ? 1 : 0) != sign) {
                    foundPeek = i - 1;
                    break;
                }
            }
        }

        // No sign change inside the window, including the case where no run started, counts as no
        // pulse.
        if (i >= end) {
            return -1;
        }
        // next spans the found run and takes the opposite polarity to current, so successive
        // pulses alternate the sign classify gives them. The return value is current.endIndex.
        next.startIndex = begin;
        next.endIndex = foundPeek;
        next.peakIndex = peekIndex;
        next.peakValue = samples[peekIndex];
        next.polarity = !(current.polarity);
        return peekIndex;
    }

    protected void addSymbol(int i) {
        // Every added symbol is followed by one processState pass in compact.
        symbols[symbolCount++] = i;
        compact();
    }

    /**
     * 查找同步点,搜索最多(ETU+3)*3个样本点,反转和前后两个点一样值,
     */
    protected boolean findSync() {
        // Looks for two equal nonzero samples followed by the opposite value 3, 4 or 5 samples
        // later, for example 1, 1, 0, -1 at i..i+3. The edge is recorded as current spanning i+3
        // to i+5, its two symbols are added and readIndex moves to i+5. Stopping at writeIndex - 5
        // keeps i+5 below writeIndex.
        TimingStats.markFindStart();
        boolean isFound = false;
        int maxPeakIndex = readIndex + (ETU + 3) * 3;
        int i = readIndex;
        for (; (!(isFound)) && (i < maxPeakIndex) && (i < writeIndex - 5); i++) {
            // 1,1 之后出现 -1
            if ((samples[i] == 1) && (samples[i + 1] == 1)
                    && ((samples[i + 3] == -1) || (samples[i + 4] == -1) || (samples[i + 5] == -1))) {
                current.peakIndex = (i + 4);
                current.peakValue = samples[(i + 4)];
                current.startIndex = (i + 3);
                current.endIndex = (i + 5);
                current.symbol = 1;
                current.valid = true;
                current.polarity = false;
                addSymbol(1);
                addSymbol(-1);
                isFound = true;
                readIndex = (i + 5);
                // continue re-tests the loop condition, which now ends the loop before the
                // mirrored check runs.
                continue;
            }
            // -1,-1 之后出现 1
            if ((samples[i] == -1) && (samples[i + 1] == -1)
                    && ((samples[i + 3] == 1) || (samples[i + 4] == 1) || (samples[i + 5] == 1))) {
                current.peakIndex = (i + 4);
                current.peakValue = samples[(i + 4)];
                current.startIndex = (i + 3);
                current.endIndex = (i + 5);
                current.symbol = 1;
                current.valid = true;
                current.polarity = true;
                addSymbol(-1);
                addSymbol(1);
                isFound = true;
                readIndex = (i + 5);
            }
        }
        if (!(isFound)) {
            // No edge before the search limit: a 0 symbol is recorded and the next try starts ETU
            // samples later.
            addSymbol(0);
            readIndex += ETU;
        } else {
            // context.waveIndex gets the absolute sample position, pendingState plus readIndex, of
            // the first sync found since context.ready was set.
            if (context.ready) {
                context.ready = false;
                context.waveIndex = (context.pendingState + readIndex); // 帧头应该在这个点的前面
            }
        }
        TimingStats.markFindEnd();
        return isFound;
    }

    @Override public void run() {
        // Loops while context.baudrateChanged stays true. Each pass holds the queue lock, waits
        // for a notify only when the queue is empty, and performs one decoding step for the
        // current state.
        while (context.baudrateChanged) {
            synchronized (queue) {
                try {
                    if (queue.isEmpty()) {
                        queue.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 读取剩余数据,移除已经处理的数据
                if (writeIndex - readIndex < 100) {
                    TimingStats.markReadStart();
                    context.pendingState += readIndex;
                    int i = readIndex;
                    for (int j = 0; i < writeIndex; ++j) {
                        samples[j] = samples[i];
                        ++i;
                    }
                    current.peakIndex -= readIndex;
                    current.startIndex -= readIndex;
                    current.endIndex -= readIndex;
                    writeIndex -= readIndex;
                    readIndex = 0;
                    try {
                        if (!(queue.isEmpty())) {
                            // At most one chunk is appended per pass.
                            short[] data = (short[]) queue.poll();
                            ByteUtil.smoothSamples(data, 0, data.length);
                            binarize(data);
                            // 拼接到samples当前writeIndex处
                              System.arraycopy(data, 0, samples, writeIndex, data.length);
                            writeIndex += data.length;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed chunk skips this pass's decoding step.
                        continue;
                    }
                    TimingStats.markReadEnd();
                }
                switch (state) {

                    // After a delivered frame, the window is emptied and the absolute offset
                    // restarts at 0 before sync search resumes.
                    case -1:
                    {
                        Logger2.debug(getName(), "解码开始,重置index");
                        readIndex = 0;
                        writeIndex = 0;
                        context.pendingState = 0;
                        setState(0);
                        break;
                    }
                    case 0:
                    {
                        if (findSync()) {
                            setState(1);
                        }
                        break;
                    }
                    case 1:
                    {
                        advance();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        Logger2.error("findThread", "findThread exit!");
    }
}

/*
 * Decodes a buffer of 16-bit audio samples into frame bytes, using a state machine that call()
 * drives. binarize first reduces each sample to -1, 0 or 1. scanSync then finds the opening
 * pattern and seeds currentPeek, and advance and findPeak measure each following pulse. classify
 * turns each pulse width into one to three symbols, which pushValue feeds into a small bit buffer.
 * processSync reads that buffer as sync, data and stop patterns; each data pair becomes one bit in
 * pushBit, and every eight bits are packed into frameBytes. finishFrame hands the bytes to the
 * DecodeManager sink and sets the state that ends call(), while logError clears the frame state on
 * a bad pattern.
 */
package com.cylalix.audio.driver.core.decode;

import android.util.Log;

import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.ByteUtil;
import com.cylalix.audio.driver.core.util.DebugLog;
import com.cylalix.audio.driver.core.util.Logger2;
import com.cylalix.audio.driver.core.util.PeakInfo;
import com.cylalix.audio.driver.core.util.TimingStats;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

/**
 * 解码线程
 */
public class DecodeCallable implements Observer, Callable {
    /**保存采样的一串数据*/
    public LinkedList dataList = new LinkedList();
    /**峰值查找窗口宽度*/
    protected int bitWindow = 3;
    private int lastIndex = -1;

    /**pcm音频数据*/
    protected short[] samples = new short[8192];
    /**当前解码到的样本索引*/
    protected int sampleIndex = 0;
    /**已获取数据的总采样数*/
    protected int sampleCount = 0;
    /**-1：重置 0：查找同步 1：查找峰值*/
    protected int nextAction = 0;
    /**当前峰值信息对象*/
    protected PeakInfo currentPeek = new PeakInfo();
    /**下一峰值信息对象*/
    protected PeakInfo nextPeek = new PeakInfo();

    private String TAG = "DecodeCallable";

    /**0：运行中 1：解码成功 2：解码失败*/
    private int state;
    /**解码状态*/
    private int pending = 0;
    /**暂存多个位的临时缓冲区 */
    private int[] bitBuffer = new int[6];//最大6个bit
    /**缓冲区内的位数*/
    protected int bitCount = 0;
    /*缓冲区内的位置*/
    protected int bitPos = 0;
    /*0：查找同步状态 1：后续的数据状态 2：等待同步帧或停止帧*/
    protected int syncState = 0;
    /** 上个符号值，0表示没有*/
    protected int lastBit = 0;
    /**存放转换的byte[]*/
    protected byte[] frameBytes = new byte[2048];//帧字节
    /**帧数据byte数*/
    protected int byteCount = 0;
    /**帧数据bit数*/
    protected int bitInByte = 0;
    /**一个Byte的8位bit*/
    private int[] byteBits = new int[8];
    /**解码管理器*/
    protected DecodeManager sink;

    /**多任务观察者模式*/

    @Override
    public synchronized void update(Observable o, Object data) {
        //实时读取待解码的List对象
        dataList = (LinkedList) data;
        // The observed list reference is replaced, not merged, and the cast throws if data is not
        // a LinkedList. update shares the instance monitor with call(), so it waits while a call()
        // is running.
        Logger2.debug(TAG, "update data:" + dataList.size());
        return;
    }

    /**
     * 二进制化，传入的样本根据预设电平门限进行二进制化
     *
     * @param data 样本数据
     */
    public static void binarize(short[] data) {
        // Works in place: a sample whose magnitude exceeds AudioConfig.connectTimeoutMs becomes 1
        // or -1 by its sign, and everything else becomes 0. If that threshold were 1000, then 1500
        // gives 1, -1200 gives -1, and 1000 or 800 give 0.
        for (int j = 0; j < data.length; ++j) {
            try {
                if (Math.abs(data[j]) > AudioConfig.connectTimeoutMs)
                    data[j] = (short) (((data[j] > 0) ? 1 : -1));
                else
                    data[j] = 0;
            } catch (Exception e) {
                // On an exception the sample is left unchanged and only its index is printed.
                System.err.println("mCurrentIndex->" + j);
            }
        }
    }

    /**
     * @param sink 解码管理器
     */
    public DecodeCallable(DecodeManager sink) {
        // Starting in STATE_RUNNING lets the first call() enter its loop. pendingState is only
        // read here as an offset added to sampleIndex in log positions.
        this.state = STATE_RUNNING;
        this.sink = sink;
        this.sink.pendingState = 0;
    }

    /**
     * call() returns one of these three values as its Integer result.
     */
    public static int STATE_RUNNING = 0;
    public static int STATE_SUCCESS = 1;
    public static int STATE_FAILED = 2;

    /**
     * 对音频流进行处理
     */
    @Override
    public synchronized Integer call() {
        //对音频流进行二进制化
        binarize(this.samples);
        //已获取数据的总采样数
        this.sampleCount += this.samples.length;
        // sampleCount grows by the whole samples length on every call, so each call treats the
        // full array as newly available data.
        Logger2.debug(TAG, "DecodeCallable calling :" + this.state + " " + this.sampleCount);

        //状态机
        while (this.state == STATE_RUNNING) {
            // Once sampleIndex reaches sampleCount the state becomes FAILED, but the action below
            // still runs once, because the loop condition is tested only afterwards.
            if (this.sampleCount - this.sampleIndex <= 0) {
                Logger2.debug(TAG, "DecodeCallable BUFFER EMPTY EXIT! ");
                this.state = STATE_FAILED;
            }

            // Action -1, set by finishFrame after a non-empty frame, rewinds both sample counters
            // and pendingState to zero and returns to sync search.
            if (this.nextAction == -1) {
                Logger2.debug(TAG, "解码开始,重置index");
                this.sampleIndex = 0;
                this.sampleCount = 0;
                this.sink.pendingState = 0;
                setAction(0);
                //获取了完整的帧数据后需要重置
            } else if (this.nextAction == 0) {
                // Action 0 scans one window for the sync pattern; when it succeeds, action 1 makes
                // every later pass measure one pulse through advance.
                if (scanSync())
                    setAction(1);//找到同步位指令进入
            } else if (this.nextAction == 1) {//开始标志出现后进行解码
                advance();
            }
        }
        return Integer.valueOf(this.state);
    }

    /**
     * @param b 当次解码出的bit值
     */
    private void pushBit(int b) {
        //bitInByte一次传入增加1，不满8次的存入byteBits
        this.byteBits[this.bitInByte++] = b;
        int byteBit;
        int temp;
        //当8次累加满
        if (this.bitInByte >= 8) {
            // Bits are packed least significant first: byteBits[0], the first bit received, ends
            // up in bit 0. For example, the bits 1,0,0,0,0,0,0,0 give 0x01.
            temp = 0;
            //逐一将byteBits中的值取到byteBit中，并与temp合并
            for (int y2 = 0; y2 < 8; y2++) {
                byteBit = this.byteBits[7 - y2];
                temp = temp << 1 | byteBit;
            }
            //保存到frameBytes
            this.frameBytes[(this.byteCount++)] = (byte) temp;
            //bitInByte清0
            this.bitInByte = 0;
        }
        //每接收满4个字节，等待同步帧或停止帧
        if ((this.byteCount != 0) && (this.byteCount % 4 == 0) && (this.bitInByte == 0)) {
            // After every fourth complete byte (byteCount 4, 8, 12 and so on), processSync
            // switches to state 2 and expects a sync or stop pattern before more data.
            this.syncState = 2;
        }
    }

    /**
     * 压缩缓冲区
     * 将bitPos之后的数据转移到缓冲区开头
     */
    private void compactBuffer() {
        // processSync runs first so it can move bitPos past the entries it consumes; the
        // unconsumed entries [bitPos, bitCount) then move to the front. For example, bitCount 5
        // with bitPos 4 leaves one entry at index 0 and bitCount 1. bitBuffer holds six entries,
        // and pushValue adds one before every compaction, so at most five may remain unconsumed.
        processSync();
        int i = 0;
        int j = this.bitPos;
        while (j < this.bitCount) {
            this.bitBuffer[i] = this.bitBuffer[j];
            i++;
            j++;
        }
        this.bitCount -= this.bitPos;
        this.bitPos = 0;
    }

    /**
     * 识别添加字节流
     */
    private void processSync() {
        // State 0 searches for sync, state 1 reads two-entry data bits or a four-entry stop, and
        // state 2 expects a four-entry sync or stop.
        switch (this.syncState) {
            case 0://查找同步帧
                // A sync is four nonzero entries a,a,-a,a, such as 1,1,-1,1 or -1,-1,1,-1. The
                // search needs at least four entries after bitPos, and after a match lastBit holds
                // the final a.
                if (this.bitCount >= this.bitPos + 4) {
                    int peek;
                    //尝试同步，持续以下方式直到找到同步：
                    for (peek = this.bitPos; peek <= this.bitCount - 4; peek++) {
                        if ((this.bitBuffer[peek] != 0) &&
                                (this.bitBuffer[peek] == this.bitBuffer[(peek + 1)]) &&
                                (this.bitBuffer[(peek + 2)] != 0) &&
                                (this.bitBuffer[(peek + 2)] + this.bitBuffer[(peek + 3)] == 0) &&
                                (this.bitBuffer[(peek + 1)] != this.bitBuffer[(peek + 2)])) {
                            this.bitPos = (peek + 4);
                            this.lastBit = this.bitBuffer[(peek + 3)];
                            Logger2.debug("tag", "发现同步帧 dm.decodeIndex:"
                                    + (this.sink.pendingState + this.sampleIndex) + " current->" + this.sampleIndex);
                            this.syncState = 1;
                            break;
                        }
                    }

                    // Without a match, bitPos moves to the first start not yet tested and skips
                    // zero entries, so compaction drops them and the buffer stays small.
                    if (this.syncState == 0) {
                        this.bitPos = peek;
                        while ((this.bitPos < this.bitCount) &&
                                (this.bitBuffer[this.bitPos] == 0)) {
                            this.bitPos += 1;
                        }
                    }
                }
                break;
            case 1://读取数据位或停止帧
                // A lastBit of 0 means there is no preceding level to compare against, so it is
                // handled as an error.
                if (this.lastBit == 0) {
                    logError("lastETUEndWith == NONE");
                } else if (this.bitCount - this.bitPos >= 2) {
                    // A data bit is a pair x,-x. The bit is 1 when x equals lastBit and 0
                    // otherwise, and lastBit becomes -x. For example, with lastBit 1 the pair 1,-1
                    // gives 1 and sets lastBit to -1; a second pair 1,-1 then gives 0.
                    if ((this.bitBuffer[this.bitPos] != 0) &&
                            (this.bitBuffer[(this.bitPos + 1)] + this.bitBuffer[this.bitPos] == 0)) {
                        int lastBit = this.bitBuffer[this.bitPos];
                        //lastBit和缓冲区下一个bit值相等，插入一个1
                        if (lastBit == this.lastBit) {
                            pushBit(1);
                        }//否则插入0
                        else {
                            pushBit(0);
                        }
                        this.lastBit = this.bitBuffer[(this.bitPos + 1)];

                        this.bitPos += 2;
                    } else if (this.bitBuffer[this.bitPos] != 0) {
                        if (this.bitCount >= this.bitPos + 4) {
                            if ((this.bitBuffer[(this.bitPos + 2)] != 0) &&
                                    (this.bitBuffer[(this.bitPos + 2)] +
                                            this.bitBuffer[(this.bitPos + 3)] == 0)) {
                                if (this.bitBuffer[(this.bitPos + 2)] ==
                                        this.bitBuffer[(this.bitPos + 1)]) {
                                    finishFrame();//找到停止帧后执行finishFrame
                                    Logger2.debug("tag", "发现停止帧 dm.decodeIndex:"
                                            + (this.sink.pendingState + this.sampleIndex)
                                            + " current->" + this.sampleIndex);
                                    this.bitPos += 4;
                                    this.syncState = 0;
                                } else {
                                    logError("等待停止帧出错 2和3不相等");
                                }
                            } else
                                logError("等待停止帧出错 3和4不相反");
                        }
                    } else
                        logError("buff none");
                }
                break;
            case 2://等待同步帧或停止帧
                // With four entries y,y,z,-z where y is -lastBit, the pattern y,y,y,-y is a stop
                // and y,y,-y,y is a new sync that resumes data in state 1.
                if (this.bitCount - this.bitPos >= 4) {
                    if ((this.bitBuffer[this.bitPos] != 0) &&
                            (this.bitBuffer[this.bitPos] + this.lastBit == 0) &&
                            (this.bitBuffer[(this.bitPos + 1)] == this.bitBuffer[this.bitPos]) &&
                            (this.bitBuffer[(this.bitPos + 2)] != 0) &&
                            (this.bitBuffer[(this.bitPos + 2)] + this.bitBuffer[(this.bitPos + 3)] == 0)) {
                        if (this.bitBuffer[(this.bitPos + 1)] ==
                                this.bitBuffer[(this.bitPos + 2)]) {
                            Logger2.debug("tag", "发现停止帧 dm.decodeIndex:"
                                    + (this.sink.pendingState + this.sampleIndex) + " current->"
                                    + this.sampleIndex);
                            finishFrame();//发现停止帧
                        } else {
                            this.syncState = 1;
                            Logger2.debug("tag", "发现同步帧 dm.decodeIndex:"
                                    + (this.sink.pendingState + this.sampleIndex) + " current->"
                                    + this.sampleIndex);
                        }

                        // After a stop, this line runs after finishFrame has cleared lastBit, so
                        // lastBit holds the stop's last entry while syncState stays 0.
                        this.lastBit = this.bitBuffer[(this.bitPos + 3)];

                        this.bitPos += 4;
                    } else {
                        // Any other four entries go to logError, which clears the frame state.
                        Logger2.debug("tag", "等待下一个同步帧出错 dm.decodeIndex:"
                                + (this.sink.pendingState + this.sampleIndex));
                        logError("等待同步帧/停止帧 出错 12相等 34相反 不成立 , " +
                                String.valueOf(this.lastBit) + " " +
                                String.valueOf(this.bitBuffer[this.bitPos]) + " " +
                                String.valueOf(this.bitBuffer[(this.bitPos + 1)]) + " " +
                                String.valueOf(this.bitBuffer[(this.bitPos + 2)]) + " " +
                                String.valueOf(this.bitBuffer[(this.bitPos + 3)]));
                    }
                }
                break;
        }
    }

    /**
     * 完成一次帧数据的读取
     */
    private void finishFrame() {
        Log.d(TAG, "onPushDataFinish");
        // An empty frame fails the call and returns to sync search. A non-empty frame goes to the
        // sink: a positive return from receiveTransData means success, any other value means
        // failure, and action -1 makes the next call rewind. Either outcome leaves STATE_RUNNING,
        // so call() returns.
        if (this.byteCount == 0) {
            if ((this.bitInByte == 1) && (this.byteBits[0] != 0) && (this.byteBits[0] == 1)) {
            }
            setAction(0);
            this.state = STATE_FAILED;
        } else {
            Logger2.debug("tag", "decodeCallable onPushDataFinish->>>buff:" + ByteUtil.toHexString(this.frameBytes, this.byteCount));
            setAction(-1);//重置解码流程
            if (this.sink.receiveTransData(this.frameBytes, this.byteCount) > 0)
                this.state = STATE_SUCCESS;//解码成功
            else
                this.state = STATE_FAILED;//解码失败
        }
        // The per-frame accumulators are cleared after either outcome so the next frame starts
        // from a new sync.
        this.byteCount = 0;
        this.bitInByte = 0;
        this.lastBit = 0;
        this.syncState = 0;
    }

    /**
     * 峰查找继续
     *
     * @return 始终为0
     */
    protected int advance() {
        TimingStats.markAnalyseStart();
        // Any failed step drops back to sync search. On success the two PeakInfo objects are
        // swapped rather than reallocated, so the old current becomes the scratch object for the
        // next findPeak, and sampleIndex moves to the end of the accepted pulse.
        if (this.nextPeek == null) {
            setAction(0);
        } else if (findPeak() == -1) {
            Logger2.debug("DecodeCallable", "nextPeekIndex is -1!");
            setAction(0);
        } else if (classify(this.nextPeek) == 0) {
            setAction(0);
        } else {
            this.nextPeek.valid = true;
            PeakInfo temp = this.currentPeek;
            this.currentPeek = this.nextPeek;
            this.nextPeek = temp;
            //继续读取下一组峰值
            this.sampleIndex = this.currentPeek.endIndex;
            // The end of timing is marked only when a pulse is accepted.
            TimingStats.markAnalyseEnd();
        }
        return 0;
    }

    /**
     * 按峰值宽度分类并写入符号
     *
     * @param p 峰值信息
     * @return 符号个数，0表示无效
     */
    protected int classify(PeakInfo p) {
        // The width end minus start maps to symbols: 9–17 gives one, 18–30 gives two, 31–40 gives
        // three, and anything below 9 or above 40 pushes a single 0 and returns 0. Each symbol is
        // 1 when polarity is true and -1 otherwise; for example, a width of 25 with polarity false
        // pushes -1,-1 and returns 2.
        int symbol = 0;
        // 查找峰值宽度 = 峰值结束值 - 峰值起始值
        int width = p.endIndex - p.startIndex;
        // 小于9为无效宽度
        if (width < 9) {
            pushValue(0);
        }//一个符号
        else if (width <= 17) {
            symbol = 1;//根据p.polarity符号化为1 / -1
            int s = p.polarity ? 1 : -1;
            pushValue(s);
            p.symbol = 1;
        }
        else if (width < 18) {
            pushValue(0);
            p.symbol = 0;
        }
        //两个符号
        else if (width <= 30) {
            symbol = 2;
            int s = p.polarity ? 1 : -1;
            pushValue(s);
            s = p.polarity ? 1 : -1;
            pushValue(s);
            p.symbol = 2;
        }
        //三个符号
        else if (width <= 40) {
            symbol = 3;
            int s = p.polarity ? 1 : -1;
            pushValue(s);
            pushValue(s);
            s = p.polarity ? 1 : -1;
            pushValue(s);
            p.symbol = 3;
        }
        //宽度大于40，置0
        else {
            symbol = 0;
            pushValue(0);
            p.symbol = 0;
        }
        // A return of 0 makes advance fall back to sync search.
        return symbol;
    }

    /**
     * 设置下一个动作
     *
     * @param action -1 开始 0 等待状态 1 进行状态
     */
    protected synchronized void setAction(int action) {
        // nextAction is written through this synchronized setter and read by call() in its loop.
        this.nextAction = action;
    }

    /**
     * Diagnostics are logged, but the whole call fails only when more than eight bytes were
     * already collected. Otherwise the state stays RUNNING and call() returns to sync search
     * within the same loop.
     */
    protected void logError(String msg) {
        Logger2.error(TAG, msg);
        Logger2.error(TAG, DebugLog.dump());
        Logger2.debug("tag", "onPushDataError->>>>>" + (this.sink.pendingState + this.sampleIndex) + "--------->");
        Logger2.debug("tag", "has receive " + this.byteCount + " byte, " + this.bitInByte + " bit");
        Logger2.debug("tag", "buff " + ByteUtil.toHexString(this.frameBytes, this.byteCount));
        Logger2.debug("tag", "CRC " + ByteUtil.verifyCrc(this.frameBytes, this.frameBytes.length));
        Logger2.debug("tag", "------------------------------------------------------------->");
        if (this.byteCount > 8)
            this.state = STATE_FAILED;

        setAction(0);
        this.byteCount = 0;
        this.bitInByte = 0;
        this.lastBit = 0;
        this.syncState = 0;
    }

    /**
     * 峰值查找
     *
     * @return 待解码的位置索引
     */
    protected int findPeak() {
        // Runs only from a valid currentPeek. It scans from endIndex+1 over a window of
        // (bitWindow+3)*3 samples, which is 18 for bitWindow 3, capped at samples.length.
        int next;
        //从上个峰值结束位置开始查找下一峰值
        if (this.currentPeek == null) {
            next = -1;
        } else if (this.currentPeek.valid) {
            next = this.currentPeek.endIndex;
            int i = this.currentPeek.endIndex + (this.bitWindow + 3) * 3;
            if (i > this.samples.length)
                i = this.samples.length;
            int j = this.currentPeek.endIndex + 1;
            int start = this.currentPeek.endIndex;
            int end = this.currentPeek.endIndex;
            boolean pol = true;
            boolean npol = false;
            //从上个结束位+1到本次最大索引依次循环
            while ((j < i) && (j < this.samples.length)) {
                //取一位数据，写入到nextPeek(下次来时nextPeek成为currentPeek)
                int s = this.samples[j];
                // 丢弃为0的样本
                if (Math.abs(s) != 1) {
                    j++;
                    continue;
                }
                if ((pol) && (s > 0 == this.currentPeek.polarity)) {
                    pol = false;
                    npol = s > 0;
                    start = j;
                } else if ((!pol) && (s > 0 != npol)) {
                    end = j - 1;
                    break;
                }
                j++;
            }

            // If the window runs out before a sign change the result is -1. Otherwise it returns
            // currentPeek.endIndex, which is also stored as nextPeek.peakIndex, and nextPeek takes
            // the opposite polarity.
            if (j >= i)
                next = -1;
            else {
                this.nextPeek.startIndex = start;
                this.nextPeek.endIndex = end;
                this.nextPeek.peakIndex = next;
                this.nextPeek.peakValue = this.samples[next];
                this.nextPeek.polarity = (!this.currentPeek.polarity);
            }
        } else {
            next = -1;
        }
        return next;
    }

    /**
     * 添加位值到缓冲区，并处理缓冲区
     *
     * @param b 位值
     */
    protected void pushValue(int b) {
        // Each entry is interpreted as soon as it is added, because compactBuffer calls
        // processSync.
        this.bitBuffer[(this.bitCount++)] = b;
        compactBuffer();
    }

    /**
     * 寻找同步信号
     *
     * @return 是否找到同步
     */
    protected boolean scanSync() {
        // The window covers (bitWindow+3)*3 start positions and stops five short of sampleCount so
        // that the read at i+5 stays within the counted data.
        boolean found = false;
        int i = this.sampleIndex;
        int j = this.sampleIndex + (this.bitWindow + 3) * 3;
        while ((i < j) && (i < this.sampleCount - 5)) {
            int s0 = this.samples[i];
            int s1 = this.samples[(i + 1)];
            int s2 = this.samples[(i + 3)];
            int s3 = this.samples[(i + 4)];
            int s4 = this.samples[(i + 5)];
            // Two positive samples followed by a negative one at i+5 mark the sync. currentPeek
            // spans i+3 to i+5 with polarity false, and the entries 1,-1 seed the bit buffer.
            if ((s0 == 1) && (s1 == 1) && (s4 == -1)) {
                this.currentPeek.peakIndex = (i + 4);
                this.currentPeek.peakValue = s3;
                this.currentPeek.startIndex = (i + 3);
                this.currentPeek.endIndex = (i + 5);
                this.currentPeek.symbol = 1;
                this.currentPeek.valid = true;
                this.currentPeek.polarity = false;
                //将起始数据写入位缓冲区
                pushValue(1);
                pushValue(-1);
                this.sampleIndex = (i + 5);
                found = true;
                break;
            }

            // This is the mirror image of the pattern above: two negative samples, then a positive
            // one at i+5, give polarity true and the entries -1,1.
            if ((s0 == -1) && (s1 == -1) && (s4 == 1)) {
                this.currentPeek.peakIndex = (i + 4);
                this.currentPeek.peakValue = s3;
                this.currentPeek.startIndex = (i + 3);
                this.currentPeek.endIndex = (i + 5);
                this.currentPeek.symbol = 1;
                this.currentPeek.valid = true;
                this.currentPeek.polarity = true;
                //将起始数据写入位缓冲区
                pushValue(-1);
                pushValue(1);
                this.sampleIndex = (i + 5);
                found = true;
                break;
            }
            i++;
        }

        // When nothing is found, a 0 entry is pushed and the start advances by only bitWindow, so
        // consecutive windows overlap.
        if (!found) {
            pushValue(0);
            this.sampleIndex += this.bitWindow;
        }
        return found;
    }
}

/*
 * Runs one request-reply exchange over audio. transCommand frames the bytes, adds a CRC, has
 * ToneEncoder turn them into samples for the send thread, then blocks in waitForDecode polling
 * commandState and decodeState. The receive callbacks check the CRC and, in frame mode, the
 * sendId, then copy the payload into receiveBuffer and set decodeState to 1. Errors and read
 * timeouts spend the shared retryCount on resends, idle waveforms or re-decoding recordedWaveforms
 * at rising amplitude thresholds. The send, receive and decode threads share the public state
 * fields directly, and startDecode must run before any command.
 */
package com.cylalix.audio.driver.core.decode;

import android.os.SystemClock;
import android.util.Log;

import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.reflect.ReflectionBridge;
import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.ByteUtil;
import com.cylalix.audio.driver.core.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Observable;

/**
 * 音频解码工具类
 */
public class DecodeManager extends Observable {

    /**
     * Static, so every instance shares one counter. It is built into each frame and checked
     * against replies in frame mode, and each return from waitForDecode advances it, wrapping from
     * 127 to -128 as a byte.
     */
    private static byte sendId = 0;
    /**
     * Holds the last CRC-valid reply; dataLength is its length without the two trailing CRC bytes.
     */
    private byte receiveBuffer[];
    private byte commandBytes[];
    private int dataLength;

    public int transStatus; //传输结果
    public int retryCount; //重试次数
    /**
     * Values set in this class: 0 idle, 1 reply accepted, 2 receive error with retries left, -1
     * read timeout, -3 null or empty reply.
     */
    public int decodeState; //解码状态
    public boolean baudrateChanged; //波特率修改标志
    /**
     * Values handled by waitForDecode: 0 keeps waiting, 1 copies the result, -3 cancels, -1 gives
     * up. States 3 and 4 wait for the receive thread to stall before moving to -1 or 0.
     */
    public int commandState; //解码命令状态
    public int waveIndex; //发送波形索引
    public boolean ready;
    public int pendingState;

    public Object sendLock;
    public Object waveLock;

    /**
     * Kept so a frame-mode timeout can resend the same samples without encoding them again.
     */
    private short encodedWaveform[];//编码波形缓存
    private int sampleRate;//采样率
    private int decodeType;//解码算法
    private ToneEncoder waveEncoder; //编码器
    private SendThread sendThread; //发送线程
    private ReceiveThread receiveThread;//接收线程
    public LinkedList sampleQueue;
    /**
     * Clones of every recorded buffer since the last resetState, read only by the amplitude retry
     * in waitForDecode.
     */
    private LinkedList recordedWaveforms;
    private FindThread decodeThread;

    /**
     * The threads are created here but not started; startDecode starts them, and the decode thread
     * stays null until then.
     */
    public DecodeManager(int sampleRate) {
        transStatus = 0;
        retryCount = 0;
        decodeState = 0;
        commandState = 0;
        pendingState = 0;

        receiveBuffer = new byte[2048];
        baudrateChanged = true;
        sendLock = new Object();
        sampleQueue = new LinkedList();
        recordedWaveforms = new LinkedList();
        decodeThread = null;
        sendThread = new SendThread(this);
        receiveThread = new ReceiveThread(this);
        waveEncoder = new ToneEncoder();
        decodeType = 0;
        encodedWaveform = null;
        commandBytes = null;
        waveIndex = 0;
        ready = true;
        waveLock = new Object();

        Logger2.error("DecodeManager", "create DM!" + this);
        this.sampleRate = sampleRate;
    }

    /**
     * Restarting the timeout clock and clearing decodeState before enqueueing keeps the earlier
     * timeout from firing again at once on the resent samples.
     */
    private void sendWaveform(short[] samples) {
        AudioUtils.lastTimestamp = SystemClock.elapsedRealtime();
        Log.d("DecodeManager","addCmdTask SET setDecodeState 0");
        setDecodeState(0);
        sendThread.enqueue(samples);
    }

    /**
     * Blocks until commandState reaches 1, -3 or -1. Cancel and give-up both return -3, and
     * success returns the reply length after skipLength.
     */
    private int waitForDecode(byte[] outBuf, int skipLength) {

        while (true) {
            if (commandState != 0) {
                if (commandState == -3) { // 取消命令
                    sendId += 1;
                    return -3;
                }
                if (commandState == 1) { // 接收成功，拷贝结果
                    // dataLength already excludes the CRC. In frame mode a 10-byte reply becomes
                    // 8, and then 6 bytes are copied from receiveBuffer index 2 onward.
                    dataLength -= skipLength;
                    System.arraycopy(receiveBuffer, skipLength, outBuf, 0,
                            dataLength);
                    sendId += 1;
                    return dataLength;
                }
                if (commandState == -1) {
                    // Pending decode input is dropped, and the decode thread's state is set to -1
                    // only if the receive thread is still parked in WAITING.
                    decodeThread.queue.clear();

                    if (isReceiveWaiting()) {// 读一直在wait
                        decodeThread.setState(-1);
                        Logger2.error("DecodeManager", "Transcommand TimeOut!\r\n*************************************");
                    }
                    sendId += 1;
                    return -3;
                }

                // States 3 and 4 advance only once the receive thread reports command -1 and is
                // WAITING, so the next state is chosen only after the receive thread has gone idle
                // in that way.
                if (commandState == 3) { // 超时，等读为false
                    if (isReceiveStalled())
                        setCommandState(-1);
                } else if (commandState == 4 // 帧错误，等读为false
                        && isReceiveStalled())
                    setCommandState(0);
            }
            else {
                // The read timeout is checked only while commandState is 0. It is measured from
                // AudioUtils.lastTimestamp, which every send resets.
                if (SystemClock.elapsedRealtime() - AudioUtils.lastTimestamp > AudioConfig.readTimeoutMs) {
                    setDecodeState(-1);
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (decodeState == -1) { //        读超时
                // retryCount starts at 5 and is shared with handleReceiveError. restartAudio acts
                // only when the count is exactly 3, so the audio restart happens on the third
                // retry of either kind.
                if (AudioConfig.frameMode && retryCount > 0) { // 事务重传
                    restartAudio();
                    Logger2.error("DecodeManager", "通信超时   剩余重发次数:" + retryCount);
                    retryCount--;
                    sendWaveform(encodedWaveform);
                    // State 4 makes the loop wait for the receive thread to stall and then return
                    // to 0, which turns the timeout check back on for the resent samples.
                    setCommandState(4);
                    continue;
                } // 事务重传结束

                Logger2.debug("DecodeManager", "in TIMEOUT PATH:" + waveIndex);

                // Once retries are used up or frame mode is off, the recorded audio can be decoded
                // again at rising amplitude thresholds before the timeout is reported.
                if (AudioConfig.amplitudeRetry) {
                    synchronized (waveLock) {//解码数据处理开始
                        Log.d("DecodeManager","振幅数据整理开始:" + SystemClock.elapsedRealtime());
                        long timeStart = SystemClock.elapsedRealtime();
                        short[] recordedData;
                        // All recorded buffers are joined in order into one array, which is then
                        // smoothed in place.
                        ArrayList<Short> resultList=new ArrayList<>();
                        for (int i=0;i<recordedWaveforms.size();i++){
                            recordedData=(short[])recordedWaveforms.get(i);
                            for (int j = 0; j < recordedData.length; j++) {
                                resultList.add(recordedData[j]);
                            }
                        }
                        recordedData=new short[resultList.size()];
                        for (int i=0;i<recordedData.length;i++){
                            recordedData[i]=resultList.get(i);
                        }
                         // 平滑波形
                        ByteUtil.smoothSamples(recordedData, 0, recordedData.length);
                        Log.d("DecodeManager","振幅数据整理耗时:" + (SystemClock.elapsedRealtime() - timeStart));

                        int bufferAmplitude = AudioConfig.bufferLimit;
                        // There is one attempt per bufferLimit step up to maxAmplitude. With
                        // maxAmplitude 8000 and bufferLimit 1000 there are 8 attempts at
                        // thresholds 0 through 7000, or fewer if pollIntervalMs runs out first.
                        int i = AudioConfig.maxAmplitude / AudioConfig.bufferLimit/1;
                        Log.d("DecodeManager","波形最大振幅:"+AudioConfig.maxAmplitude+" 振幅解码尝试次数:"+i);
                        for (int k = 0; k < i; k++) {
                            DecodeCallable decodeTask;
                            // Refreshing lastTimestamp on each attempt pushes the read-timeout
                            // deadline past the re-decode work.
                            AudioUtils.lastTimestamp = SystemClock.elapsedRealtime();

                            if (SystemClock.elapsedRealtime() - timeStart > AudioConfig.pollIntervalMs) {//解码超时
                                Log.d("DecodeManager", "振幅解码时间结束");
                                break;
                            }

                            if (decodeType == 3) {// 14700H码速
                                decodeTask = new Decode14700Task(this);
                                Logger2.debug("DecodeManager", ">>>>>>>>>>>>>>>>>创建14700振幅解码<<<<<<<<<<<<<<<<<");
                            } else if (decodeType == 0) {// 3675H码速
                                decodeTask = new Decode3675Task(this);
                                Logger2.debug("DecodeManager", ">>>>>>>>>>>>>>>>>创建3675振幅解码<<<<<<<<<<<<<<<<<");
                            } else {
                                decodeTask=null;
                            }
                            Logger2.debug("DecodeManager", ">>>>>>>>>>>>>>>>>尝试振幅 " + bufferAmplitude * k + "<<<<<<<<<<<<<<<<<");
                            // Each attempt decodes its own copy of the smoothed samples.
                            decodeTask.samples=recordedData.clone();
                            Logger2.debug("DecodeManager", ">>>>>>>>>>>>>>>>>尝试振幅 拷贝结束<<<<<<<<<<<<<<<<<");
                            // The threshold for this pass goes through the static
                            // AudioConfig.connectTimeoutMs, the value the success log reports as
                            // minAMP.
                            AudioConfig.connectTimeoutMs = bufferAmplitude *k ;
                            // Only a STATE_SUCCESS result stops the sweep early; whether a reply
                            // was accepted is then read from decodeState.
                            if(decodeTask.call()==DecodeCallable.STATE_SUCCESS){
                                Log.e("DecodeManager","callable decode success and minAMP="+AudioConfig.connectTimeoutMs);
                                Log.d("DecodeManager","after callable ending:"+decodeState);
                                break;
                            }
                        }
                    }
                }
                Log.d("DecodeManager","after callable end:"+decodeState);
                // Without an accepted reply, commandState 3 leads to -1 once the receive thread
                // stalls, and then to a return of -3.
                if (decodeState != 1) {
                    setCommandState(3);
                    Log.d("DecodeManager","TIMEOUT  SET setDecodeState 0");
                    setDecodeState(0);
                    Logger2.error("DecodeManager", "通讯超时");
                }
            } else if (decodeState == 2 && isReceiveStalled()) {
                // decodeState 2 comes from handleReceiveError when retries are left. Once the
                // receive thread stalls, an idle waveform is sent instead of the full command.
                setDecodeState(0);
                sendAckWaveform();
            }
        }

    }

    /**
     * True when no decode thread exists yet or the current one has ended; changeBaudrate waits on
     * this before replacing it.
     */
    private boolean isDecodeThreadDone() {
        return decodeThread == null
                || decodeThread.getState() == Thread.State.TERMINATED;
    }

    /**
     * Clears per-command recording state. maxAmplitude falls to 0, which also sets the
     * amplitude-retry attempt count to 0 until something raises it again.
     */
    private void resetState() {
        waveIndex = 0;
        ready = true;
        recordedWaveforms.clear();
        AudioConfig.maxAmplitude = 0;
    }

    public int getDecodeState() {
        return decodeState;
    }

    private boolean isReceiveWaiting() {
        return receiveThread.getState() == Thread.State.WAITING;
    }

    /**
     * Stalled means the receive thread's command is -1 and it is parked in WAITING; waitForDecode
     * uses this as the point where its state may move on.
     */
    private boolean isReceiveStalled() {
        return receiveThread.getCommand() == -1
                && receiveThread.getState() == Thread.State.WAITING;
    }

    /**
     * Called for a CRC or sendId mismatch. With retries left, decodeState 2 makes waitForDecode
     * send an idle waveform; otherwise commandState 3 leads to failure.
     */
    private void handleReceiveError() {
        restartAudio();// 启动正在传输事务重传
        if (retryCount > 0) {
            Logger2.error("DecodeManager", " 剩余重发次数:" + retryCount);
            retryCount--;
            setDecodeState(2);
        } else {
            setCommandState(3);
            setDecodeState(0);
            Logger2.error("DecodeManager", "通讯失败");
        }
    }

    /**
     * Stops and restarts all audio under AudioUtils.recordLock. It acts only when retryCount is
     * exactly 3, and since the count only falls from 5 within a command, this runs at most once
     * per command.
     */
    private void restartAudio() {

        if (retryCount == 3)
            synchronized (AudioUtils.recordLock) {
                Logger2.error("DecodeManager", "重启音频.....");
                try {
                    AudioUtils.stopAll();
                    Logger2.error("DecodeManager", "卸载完毕.....");
                    Thread.sleep(10L);
                    Logger2.error("DecodeManager", "准备启动.....");
                    AudioUtils.startAll();
                    Logger2.error("DecodeManager", "启动完毕.....");
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * 解码前准备工作
     *
     * @param program 波特率
     * @param speed   发送音频采样率
     */
    public int startDecode(int program, int speed) {
        // result is AudioUtils.prepare's value. It is returned unchanged unless the thread-state
        // wait is interrupted, which gives -4.
        int result = AudioUtils.prepare(speed);

        //开启三个线程
        decodeType = program;
        // Throws before any thread starts if the factory returns null for an unsupported type and rate.
        decodeThread = DecodeThreadFactory.createDecodeThread(speed, decodeType, sampleQueue, this);
        if (decodeThread == null) {
            throw new IllegalArgumentException("unsupported decode type and sample rate");
        }
        // The track refresh runs after the send thread starts; the receive and decode threads
        // start next.
        sendThread.start();
        sendThread.refreshTrack();
        receiveThread.start();
        decodeThread.start();

        // These waits give the threads up to three 10 ms pauses to reach their expected states;
        // they do not guarantee that the states are reached.
        synchronized (this) {
            try {
                //检测读写线程状态
                if (sendThread.getState() != Thread.State.TIMED_WAITING)
                    super.wait(10L);
                if (receiveThread.getState() != Thread.State.BLOCKED)
                    super.wait(10L);
                if (receiveThread.getState() != Thread.State.BLOCKED)
                    super.wait(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                result = -4;
            }
        }
        return result;
    }

    /**
     * 成功接收普通解码数据之后调用
     *
     * @param buffer 解码后数据
     * @param bytesRead  数据长度
     */
    public synchronized int receiveDecodeData(byte[] buffer, int bytesRead) {
        // A null buffer or a non-positive length sets decodeState -3 without using a retry.
        if (buffer != null && bytesRead > 0) {

            Logger2.debug("DecodeManager", "接收到数据: length = " + bytesRead + ",data = " + ByteUtil.toHexString(buffer, bytesRead));
            //校验码验证接收是否正确
            if (ByteUtil.verifyCrc(buffer, bytesRead)) {

                // In frame mode, a reply that does not carry the current sendId is handled like a
                // CRC failure and uses a retry.
                if (AudioConfig.frameMode && !ByteUtil.hasCommandByte(sendId, buffer)) {
                    Logger2.debug("DecodeManager", "sendId check false");
                    handleReceiveError();
                } else {
                    // For an accepted reply, decodeState 1 is set before the copy. The stored
                    // length drops the two CRC bytes, so a 12-byte reply leaves dataLength at 10.
                    setDecodeState(1);
                    //将解码后的数据写入decodemanager的接收缓存
                    System.arraycopy(buffer, 0, receiveBuffer, 0, bytesRead);
                    //排除校验码
                    dataLength = bytesRead - 2;
                }
            }
          else {
                Logger2.debug("DecodeManager", "crc check false");
                handleReceiveError();
            }
        } else {
            Logger2.debug("DecodeManager", "outBuf is null");
            setDecodeState(-3);
        }

        // The result is always 0; outcomes are reported only through decodeState and the retry
        // counter.
        return 0;
    }

    /**
     * 发送命令之前调用
     *
     * @param inBuf  传入数据
     * @param inLen    传入数据长度
     * @param outBuf     传出数据
     * @param encodeType 编码类型
     * @param length 未使用
     * @return 接收数据长度或错误码
     */
    public int transCommand(byte[] inBuf, int inLen, byte[] outBuf, int encodeType, int length) {
        // Each call starts fresh: recorded audio and maxAmplitude are cleared, both states go to 0
        // and five retries are granted.
        resetState();

        transStatus = 0;
        setCommandState(0);
        Log.d("DecodeManager","transCommand SET setDecodeState 0");
        setDecodeState(0);
        retryCount = 5;
        int startPoint = 0;

        byte sendcontent[] = null;
        byte encryContent[] = null;
        short sampleWave[] = null;

        // Frame mode wraps the payload with the current sendId and sets startPoint to 2, so
        // waitForDecode later drops the first two reply bytes. Otherwise the first inLen bytes are
        // copied as they are.
        if (AudioConfig.frameMode) {
            //构建帧结构
            sendcontent = ByteUtil.buildFrame(inBuf, inLen, sendId);
            startPoint = 2;
        } else {
            sendcontent = new byte[inLen];
            System.arraycopy(inBuf, 0, sendcontent, 0, inLen);
        }
        //添加校验码
        encryContent = ByteUtil.appendCrc(sendcontent, sendcontent.length);

        Logger2.debug("DecodeManager", "sendCommand:" + ByteUtil.toHexString(encryContent, encryContent.length));

        //生存发送缓存
        commandBytes = encryContent;

        //波形编码
        sampleWave = waveEncoder.encodeBytes(encryContent, sampleRate, encodeType);
        // The encoded samples are kept for frame-mode resends.
        encodedWaveform = sampleWave;

        Logger2.debug("DecodeManager", " transcommand : resetTime");
        // The read timeout counts from just before the samples are handed to the send thread,
        // after encoding has finished.
        AudioUtils.lastTimestamp = SystemClock.elapsedRealtime();
        ReflectionBridge.createInstance(inLen, encodeType);
        //传给发送线程发送
        sendThread.enqueue(sampleWave);

        // Blocks the caller until waitForDecode reaches a final state.
        return waitForDecode(outBuf, startPoint);
    }

    public void setDecodeState(int state) {
        Logger2.debug("DecodeManager", "set  decodeState:" + state);
        decodeState = state;
    }

    /**
     * 将录制下来的波形写入队列
     *
     * @param waveformBytes 录制下来的波形数据
     */
    public void queueWaveform(short[] waveformBytes) {
        // The clone goes to recordedWaveforms for the amplitude retry and the original goes to the
        // decode queue. notify requires the caller to hold sampleQueue's monitor, or Java throws
        // IllegalMonitorStateException.
        recordedWaveforms.add(waveformBytes.clone());
        sampleQueue.add(waveformBytes);
        sampleQueue.notify();
    }

    public synchronized int getCommandState() {
        return commandState;
    }

    /**
     * 读线程接收数据调用
     *
     * @param inBuf  读取数据
     * @param inLen 读取数据长度
     */
    public synchronized int receiveTransData(byte[] inBuf, int inLen) {
        // Unlike receiveDecodeData, this path has no sendId check and no retry. A CRC failure
        // zeroes receiveBuffer and returns -1, a null or empty input sets decodeState -3 and
        // returns -3, and success returns the payload length without the CRC.
        if (inBuf != null && inLen > 0) {
            Logger2.debug("DecodeManager", "接收到数据: length = " + inLen + ",data = " + ByteUtil.toHexString(inBuf, inLen));
            if (ByteUtil.verifyCrc(inBuf, inLen)) {
                setDecodeState(1);
                System.arraycopy(inBuf, 0, receiveBuffer, 0, inLen);
                dataLength = inLen - 2;
            } else {
                Logger2.debug("DecodeManager", "crc check false");
                Arrays.fill(receiveBuffer, (byte) 0);
                dataLength = 0;
                return -1;
            }
        } else {
            Logger2.debug("DecodeManager", "outBuf is null");
            setDecodeState(-3);
            return -3;
        }
        return dataLength;
    }

    public void setCommandState(int i) {
        commandState = i;
    }

    /**
     * 切换波特率准备工作
     *
     * @param decodeType 解码类型
     * @param sampleRate 采样率
     */
    public boolean changeBaudrate(int decodeType, int sampleRate) {
        // baudrateChanged stays false while the old decode thread is being waited out.
        baudrateChanged = false;

        long timeStart = SystemClock.elapsedRealtime();
        // A 300-sample all-zero buffer is queued and notified every 100 ms, so a decode thread
        // waiting on sampleQueue keeps waking until it ends. After 3000 ms, about 30 tries, the
        // switch gives up.
        short sample[] = new short[300];

        while (true) {
            synchronized (sampleQueue) {
                sampleQueue.add(sample);
                sampleQueue.notify();
            }
            if (isDecodeThreadDone()) {
                // The flag is set back to true even if the factory then rejects the combination.
                baudrateChanged = true;
                // A local variable shadows the field. The field and decodeType change only when
                // the factory returns a thread.
                FindThread decodeThread = DecodeThreadFactory.createDecodeThread(sampleRate, decodeType, sampleQueue, this);
                if (null != decodeThread) {
                    this.decodeType = decodeType;
                    this.decodeThread = decodeThread;
                    decodeThread.start();
                } else {
                    Logger2.debug("DecodeManager", "不支持当前波特率和采样率组合!");
                    return false;
                }
                return true;
            }

            if (SystemClock.elapsedRealtime() - timeStart > 3000L) {
                break;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger2.debug("DecodeManager", "waiting to long to changeBaudrate!");
        return false;
    }

    /**
     * 切换采样率工作
     *
     * @param decodeType          解码类型
     * @param sampleRate 采样率
     */
    public int changeSampleRate(int decodeType, int sampleRate) {
        // Only a prepare result of 1 continues; any other value skips the rest and is returned.
        int result = AudioUtils.prepare(sampleRate);

        if (result == 1) {
            if (sendThread != null) {
                sendThread.refreshTrack();
            }

            if (receiveThread != null && receiveThread.getReader() != null) {
                receiveThread.getReader().createRecorder();
            }

            this.sampleRate = sampleRate;

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The value returned is prepare's result, not the outcome of this baudrate switch,
            // which is only logged.
            boolean flag = changeBaudrate(decodeType, sampleRate);
            if (flag) {
                Logger2.debug("DecodeManager", "切换采样率成功!");
            } else {
                Logger2.debug("DecodeManager", "切换采样率失败!");
            }
        } else {
            Logger2.debug("DecodeManager", "切换采样率失败!");
        }
        return result;
    }

    public void sendAckWaveform() {
        if (waveEncoder != null) {
            // The idle waveform carries a single 1 bit between the start and stop marks. The
            // timeout clock restarts before it is queued.
            short sampleWave[] = waveEncoder.buildIdleWaveform(decodeType, sampleRate);

            AudioUtils.lastTimestamp = SystemClock.elapsedRealtime();
            sendThread.enqueue(sampleWave);
        }
    }

}

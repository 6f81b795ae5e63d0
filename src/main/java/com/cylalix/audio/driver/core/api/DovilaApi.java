/*
 * Static facade around a single DecodeManager that exchanges command and response bytes over audio
 * while tracking a state code and the active baud and sample rates. initSdk must succeed first: it
 * builds the driver and stores the code returned by startDecode, and transCommandInternal does no
 * work unless that code is 1. After initialization, uninitAudio and initAudio stop and restart
 * audio through AudioUtils and switch state between -4 and 1. The remaining setters push tuning
 * values into AudioConfig and ToneEncoder statics, and changing the baud rate rescales the
 * preamble and trailer lengths.
 */
package com.cylalix.audio.driver.core.api;

import android.os.SystemClock;

import com.cylalix.audio.driver.core.decode.DecodeManager;
import com.cylalix.audio.driver.core.decode.ToneEncoder;
import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.ByteUtil;
import com.cylalix.audio.driver.core.util.Logger2;

public class DovilaApi {


    private static boolean initialized = false;
    /**
     * -9 until initSdk runs; 1 means ready, -4 follows uninitAudio or a failed sample-rate change,
     * and any other value is what startDecode returned, which transCommandInternal hands back as
     * the error.
     */
    private static int state = -9;
    private static boolean audioOpen = false;
    private static int sampleRate = 44100;
    private static int baudRate = 0;
    private static DecodeManager driver = null;

    public static int transCommand(byte [] cmd, int cmdLen, byte[] resBuf) {
        Logger2.debug("DovilaApi", " call transCommand(byte[] cmd, int cmdLen, byte[] resBuf)");
        // Passes baudrate 0, so the support check only tests the stored sample rate.
        return transCommandInternal(cmd, cmdLen, resBuf, 0, 3000L);
    }

    /**
     * Synchronized so only one exchange runs at a time. Readiness is checked before the rate
     * check, so an uninitialized SDK reports its state code rather than -5. The driver gets the
     * stored baudRate field and a fixed 3000, not the baudrate and timeout arguments.
     */
    private static synchronized int transCommandInternal(byte[] cmd, int cmdLen, byte[] resBuf, int baudrate, long timeout) {
        Logger2.debug("DovilaApi", " call transCommand(byte[] cmd, int cmdLen,byte[] resBuf, int baudrate, long timeout)");
        int len = 0;
        if(!isReady()){
            len = state;
        }else if(!isSupportedConfig(sampleRate, baudrate)){
            len = -5;
        }else{
            Logger2.debug("DovilaApi", "send->"+ ByteUtil.toHexString(cmd, cmd.length));
            len = driver.transCommand(cmd, cmdLen, resBuf, baudRate, 3000);
            Logger2.debug("DovilaApi", "receive->"+ByteUtil.toHexString(resBuf, len));
        }
        return len;
    }

    /**
     * Has an effect only after initSdk has succeeded; it restarts all audio and marks the state
     * ready without consulting the driver.
     */
    public static void initAudio() {
        Logger2.debug("DovilaApi", " call initAudio()");
        if(initialized){
            Logger2.debug("DovilaApi", "Do initSDK!");
            AudioUtils.startAll();
            state = 1;
        }
    }

    /**
     * The 100 ms sleep always runs, and an interruption is only printed. A first call stores the
     * rates and builds the driver only once, then takes state from startDecode; initialized is set
     * only on 1, so a failed call can be repeated. Later calls change only the rates that differ.
     */
    public static void initSdk(int baudRate, int sampleRate) {
        Logger2.debug("DovilaApi", " call initSDK("+baudRate+","+sampleRate + ") ");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(!initialized){
            DovilaApi.baudRate = baudRate;
            // Must follow the baudRate assignment, because setPreLength reads that field to choose
            // its scale.
            setEncodePreLength(baudRate);
            DovilaApi.sampleRate = sampleRate;
            if(driver == null){
                driver = new DecodeManager(DovilaApi.sampleRate);
            }
            state = driver.startDecode(baudRate, sampleRate);
            if(state == 1){
                initialized = true;
            }
            Logger2.debug("DovilaApi", "init:"+initialized);
        } else {

            if(DovilaApi.baudRate != baudRate){
                changeBaudrate(baudRate);
            }
            if(DovilaApi.sampleRate != sampleRate){
                changeSampleRate(sampleRate);
            }
        }
    }

    public static void setCmdPrefix(boolean enabled) {
        Logger2.debug("DovilaApi", " call setCmdPrefix("+ enabled+ ") ");
        AudioConfig.flagN = enabled;
    }

    /**
     * Stops audio before switching. The stored sampleRate is updated before the driver call, so it
     * keeps the new value even when the driver returns something other than 1 and state becomes
     * -4. With no driver it returns false and leaves state unchanged.
     */
    public static synchronized boolean changeSampleRate(int sampleRate) {
        Logger2.debug("DovilaApi", " call changeSampleRate("+sampleRate+")");
        boolean flag = true;
        uninitAudio();
        if(driver!=null){
            DovilaApi.sampleRate = sampleRate;
            int i = driver.changeSampleRate(baudRate, sampleRate);
            if(i!=1){
                flag = false;
                state = -4;
            }else{
                state = 1;
            }
        }else{
            flag = false;
        }
        return flag;
    }

    public static void uninitAudio() {
        Logger2.debug("DovilaApi", " call uninitAudio()");
        if(initialized){
            Logger2.debug("DovilaApi", "Do uninitSDK!");
            AudioUtils.stopAll();
            driver.retryCount = 0;
            // Backdates the timestamp by the read timeout; for example, with a 3000 ms timeout and
            // a clock of 10000 it becomes 7000.
            AudioUtils.lastTimestamp = SystemClock.elapsedRealtime() - AudioConfig.readTimeoutMs;
            state = -4;
        }
    }

    public static void setMinAvailableAmplitude(int amplitude) {
        Logger2.debug("DovilaApi",  " call setMinAvailableAmplitude("+ amplitude +") ");
        // The amplitude is stored in connectTimeoutMs, which getMinAvailableAmplitude reads back.
        AudioConfig.connectTimeoutMs = amplitude;
    }

    public static void setRecordingEnabled(boolean enabled) {
        AudioConfig.debugEnabled = enabled;
    }

    /**
     * Accepts baud 0 with 44100, 22050 or 11025, and baud 3 only with 44100. For example, (22050,
     * 0) passes, while (22050, 3) fails the last clause.
     */
    private static boolean isSupportedConfig(int sampleRate, int baudRate) {
        boolean flag = true;
        if ((baudRate != 3 && baudRate != 0) || (sampleRate != 44100 && sampleRate != 22050 && sampleRate != 11025)
                || (sampleRate != 44100 && baudRate == 3)) {
            flag = false;
        }
        return flag;
    }

    public static int getMinAvailableAmplitude() {
        return AudioConfig.connectTimeoutMs;
    }

    public static void setStreamingEnabled(boolean enabled) {
        AudioConfig.flagS = enabled;
    }

    /**
     * The stored rate and the derived lengths change only when the driver accepts. Unlike
     * changeSampleRate, this neither stops audio nor touches state, and it returns false when
     * there is no driver.
     */
    public static synchronized boolean changeBaudrate(int baudRate) {
        Logger2.debug("DovilaApi", " call changeBaudrate("+ baudRate+")");
        boolean flag = false;
        if(driver != null){
            boolean flg = driver.changeBaudrate(baudRate, sampleRate);
            if(flg){
                DovilaApi.baudRate = baudRate;
                setEncodePreLength(baudRate);
                flag = true;
            }
        }
        return flag;
    }

    public static void setTimeOut(int timeoutMs) {
        Logger2.debug("DovilaApi", " call setTimeOut("+ timeoutMs+")");
        AudioConfig.readTimeoutMs = timeoutMs;
    }

    private static boolean isReady() {
        return state == 1;
    }

    public static void setFileSaveMode(int state) {
        Logger2.debug("DovilaApi", " call setFileSaveMode("+state+")");
        AudioConfig.defaultState = state;
    }

    /**
     * leadLength is always stored. preambleLength is scaled by 1.84 at rate 0 or 7.35 at rate 3,
     * so 100 gives 184 or 735; at any other rate it keeps its old value.
     */
    public static void setPreLength(int preLength) {
        Logger2.debug("DovilaApi", " call setPreLength("+preLength+") ");
        ToneEncoder.leadLength = preLength;
        if(baudRate == 0){
            ToneEncoder.preambleLength = ToneEncoder.leadLength*184/100;
        }else  if(baudRate == 3){
            ToneEncoder.preambleLength = ToneEncoder.leadLength*735/100;
        }
    }

    /**
     * idleLength is always stored, but trailerLength is recomputed only at rates 0 and 3.
     */
    public static void setEndLength(int endLength) {
        Logger2.debug("DovilaApi", " call setEndLength("+endLength+") ");
        ToneEncoder.idleLength = endLength;
        if(baudRate == 0){
            // Same scaling as setPreLength, for example 50 gives 92 at rate 0 or 367 at rate 3
            // after integer division.
            ToneEncoder.trailerLength = ToneEncoder.idleLength*184/100;
        }else if(baudRate == 3){
            ToneEncoder.trailerLength = ToneEncoder.idleLength*735/100;
        }
    }

    /**
     * The parameter is only logged; the current lead and idle lengths are reapplied so the derived
     * lengths follow the already stored baudRate.
     */
    private static void setEncodePreLength(int baudRate) {
        Logger2.debug("DovilaApi", " call setEncodePreLength("+baudRate+") ");
        setPreLength(ToneEncoder.leadLength);
        setEndLength(ToneEncoder.idleLength);
    }
}

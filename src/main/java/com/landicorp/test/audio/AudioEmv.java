/*
 * Adapts the audio-jack EMV library to the CommManager interface and turns its asynchronous
 * callbacks into blocking calls. getInstance keeps one shared object, and every device call goes
 * through AudioEmvUtils. This object is the CommunicationCallBack: onSendOK, onError, onTimeout,
 * onProgress and onReceive push ExchangeMessage objects into sendQueue or receiveQueue. sendData
 * starts an exchange and polls sendQueue for the send outcome, and setTimeout then polls
 * receiveQueue for the reply. The sending flag decides which queue an error or timeout lands in,
 * and data and error keep the latest reply and failure for getResponseData and getResponse.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.codec.ByteConverter;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ExchangeMessage;
import com.landicorp.test.message.ResponseUtils;
import com.landicorp.test.error.Result;
import com.landicorp.util.ThreadUtil;

import java.util.ArrayDeque;
import java.util.List;

public class AudioEmv extends CommManager implements CommunicationCallBack {
    private static final String LOG_TAG = "landi_tag_mpaylib_MpayAudio";
    /**
     * Latest payload from onProgress or onReceive; sendData resets it to null, so getResponseData
     * returns null until the device answers.
     */
    private byte[] data = null;
    /**
     * Stamped when sendData starts; each callback logs its elapsed time against it.
     */
    long startTime;
    /**
     * Holds the code and text from onError; sendData clears it, and getResponse returns it.
     */
    private Result error = null;
    /**
     * Written by callbacks while sending and drained by waitForSendResult; both sides synchronize
     * on the queue object itself.
     */
    private final ArrayDeque sendQueue = new ArrayDeque();
    private final ArrayDeque receiveQueue = new ArrayDeque();
    /**
     * True only while sendData runs; onError and onTimeout read it to post to sendQueue instead of
     * receiveQueue.
     */
    boolean sending = false;
    AudioEmvUtils utils;
    /**
     * Static, so a later getInstance call changes the mode of the shared instance; value 1
     * registers the callback at open time and sends without one.
     */
    static int mode ;
    private AudioEmv(Context context, int mode) {
        this.context = context;
        Log.i(LOG_TAG, "AudioEmv 构造函数");
        utils = new AudioEmvUtils(context);
        this.mode = mode;
    }

    private static AudioEmv instance = null;
    Context context;
    // 无消息返回 5，消息码与期望值相同返回 0，否则返回消息码
    private int resultCode(final ExchangeMessage msg, int success) {
        if (msg == null) {
            return 5;
        }
        if (msg.type == success)
            return 0;
        return msg.type;
    }
    private int openDevice(String communicationDeviceName, CommParameter commParameter,
                             CommunicationManagerBase.CommunicationMode communicationMode) {
        return utils.openDevice(communicationDeviceName, commParameter, this, communicationMode);
    }
    /**
     * Only the first call builds the object and keeps its context; later calls only overwrite the
     * static mode and ignore the context passed.
     */
    public static AudioEmv getInstance(Context context, int mode) {
        if (instance == null) {
            instance = new AudioEmv(context, mode);
        }else{
            setMode(mode);
        }
        return instance;
    }
    public static void setMode(int mode) {
        AudioEmv.mode = mode;
    }
    private boolean calibrateCommParameter(String type,
                                           CalibrateParamCallback callBack) {
        return utils.calibrateCommParameter(type,callBack);
    }
    /**
     * In mode 1 no callback goes with the exchange, so this depends on the object having been
     * registered when the device was opened; in any other mode this object is passed as the
     * callback of each exchange.
     */
    private int exchangeData(List data, long timeOut,int mode) {
        if(mode==1){
            return utils.exchangeData(data,timeOut);
        }
        return utils.exchangeData(data, timeOut, this);
    }

    /**
     * Polls every 5 ms for up to 3000 ms plus timeOut; with timeOut 10000 it waits about 13000 ms
     * and then returns null, which resultCode turns into 5.
     */
    private ExchangeMessage waitForSendResult(final long timeOut) {
        final long start_time = System.currentTimeMillis();

        do {
            synchronized (sendQueue) {
                ExchangeMessage o = (ExchangeMessage) sendQueue.poll();
                if (o != null)
                    return o;
            }
            ThreadUtil.sleep(5);
        } while (System.currentTimeMillis() - start_time < 3000 + timeOut);

        return null;
    }
    private int openDeviceWithCallback(String communicationDeviceName) {
        return utils.openDevice(communicationDeviceName, this);
    }
    /**
     * Same polling as waitForSendResult, but on receiveQueue, which holds replies, progress chunks
     * and the errors and timeouts that arrive after sending.
     */
    private ExchangeMessage waitForReceive(final long timeOut) {
        final long start_time = System.currentTimeMillis();

        do {
            synchronized (receiveQueue) {
                ExchangeMessage o = (ExchangeMessage) receiveQueue.poll();
                if (o != null)
                    return o;
            }
            ThreadUtil.sleep(5);
        } while (System.currentTimeMillis() - start_time < 3000 + timeOut);

        return null;
    }
    @Override
    public int setTimeout(long timeOut) {

        Log.i(LOG_TAG, "receive...");
        // Blocks for the reply to the last sendData: onReceive's message (-16) gives 0, a progress
        // chunk 4, an error 3, a timeout 2, and silence past 3000 ms plus timeOut gives 5.
        final int ret = resultCode(waitForReceive(timeOut),
                -16);
        Log.i(LOG_TAG, "receive ret:" + ret);
        return ret;
    }
    
    
    /**
     * 	打开设备。
     */
    @Override
    public int openDevice(String communicationDeviceName){
        // Mode 1 registers this object as the callback here, which the callback-less exchange of
        // mode 1 relies on.
        if (mode == 1) {
            return instance.openDeviceWithCallback(communicationDeviceName);
        }
        return utils.openDevice(communicationDeviceName);
    }

    public int openDevice(String commDevice, CommParameter commParam){
        if (mode == 1) {
            // Mode 1 opens in duplex mode with this object as callback; other modes open with the
            // parameters alone.
            return instance.openDevice(commDevice, commParam, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        }
        return utils.openDevice(commDevice, commParam);
    }

    @Override
    public int openDeviceWithParam(String commDevice, Object param){
        // The cast throws ClassCastException unless param is the emv.comm.api CommParameter.
        return openDevice(commDevice, (CommParameter) param);
    }

    @Override
    public int openDeviceWithParams(String commDevice, Object commParam, Object callback, Object mode){
        // The caller's callback and mode are passed through unchanged instead of this object.
        return utils.openDevice(commDevice, (CommParameter) commParam, (CommunicationCallBack) callback, (CommunicationManagerBase.CommunicationMode) mode);
    }

    @Override
    public int openDeviceWithPin(String commDevice, String pinCode){
        // Returns 0 without contacting the device and ignores the PIN.
        return 0;
    }
    /**
     * 	交换数据
     */
    @Override
    public int exchangeData(List data, long timeOut) {
        return sendData(data,timeOut,mode);
    }
    /**
     * Both queues, the stored reply and the error are reset first, so messages left from an
     * earlier exchange cannot be taken for this one's.
     */
    public int sendData(List data, long timeOut, int mode) {
        Log.i(LOG_TAG, "send...");
        sending = true;
        startTime = System.currentTimeMillis();
        sendQueue.clear();
        receiveQueue.clear();

        this.data = null;
        error = null;
        int ret = exchangeData(data, timeOut, mode);
        // 只有发送调用成功时才等待发送结果
        if (ret == 0) {

            final long waitStart = System.currentTimeMillis();
            // Send outcome mapping: onSendOK gives 0, onTimeout 2, onError 3 with error set, and
            // no message at all gives 5.
            ret = resultCode(waitForSendResult(timeOut), -15);
            final long waitEnd = System.currentTimeMillis();
            final long costTime = waitEnd - startTime;
            Log.i(LOG_TAG, "send ret:" + ret + ";send cost time:" + costTime
                    + " ;block time:"
                    + (waitEnd - waitStart));
        }

        // Cleared before returning, so errors and timeouts that arrive afterwards go to
        // receiveQueue, where setTimeout waits.
        sending = false;
        return ret;
    }

    @Override
    public int exchangeBytes(byte[] data, long timeOut) {
        // ResponseUtils.toByteList turns the array into the list form that sendData expects.
        return sendData(ResponseUtils.toByteList(data),timeOut, mode);
    }
    @Override
    public Result getResponse() {
        return error;
    }

    /** 交换数据，异步返回 */
    @Override
    public int sendData(List data, long timeOut) {
        // Skips the queues, the sending flag and this callback; the library's return code is
        // returned directly.
        return utils.exchangeData(data, timeOut);
    }
    public void onError(int i, String s) {
        Log.i(LOG_TAG, "onError.i = " + i + " ; s = " + s);
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onError cost time:" + cost);

        if (sending) {
            synchronized (sendQueue) {
                error = new Result(i, s);
                sendQueue.add(new ExchangeMessage(3, null));
            }
        } else {
            synchronized (receiveQueue) {
                error = new Result(i, s);
                receiveQueue.add(new ExchangeMessage(3, null));
            }
        }
    }
    public void onProgress(byte[] data) {
        Log.i(LOG_TAG,
                "onProgress:"
                        + ByteConverter.bytesToHexString(data));
        // Progress chunks also overwrite data, so getResponseData may return a partial payload
        // when read before onReceive.
        synchronized (receiveQueue) {
            this.data = data;
            receiveQueue.add(new ExchangeMessage(4, data));
        }
    }

    public void onReceive(byte[] data) {
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onReceive cost time:" + cost);
        Log.i(LOG_TAG, "onReceive length:" + data.length + " ;data:"
                + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue) {
            this.data = data;
            receiveQueue.add(new ExchangeMessage(-16, data));
        }
    }

    public void onSendOK() {
        Log.i(LOG_TAG, "onSendOK");
        synchronized (sendQueue) {
            sendQueue.add(new ExchangeMessage(-15, null));
        }
    }

    public void onTimeout() {
        Log.i(LOG_TAG, "onTimeout");
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onTimeout cost time:" + cost);
        if (sending) {
            synchronized (sendQueue) {
                sendQueue.add(new ExchangeMessage(2, null));
            }
        } else {
            synchronized (receiveQueue) {
                receiveQueue.add(new ExchangeMessage(2, null));
            }
        }
    }


    
	/**
	 * 取消通讯
	 */
    @Override
	public int cancelExchange() {
		return utils.cancelExchange();
	}
	/**
	 * 	关闭设备。
	 */
    @Override
	public void closeDevice() {
		utils.closeDevice();
	}
	public void closeAudioResource() {
		utils.closeResource();
	}

    @Override
    public void closeResource() {
        utils.closeResource();
    }

    @Override
    public void release() {
        // Only stops calibration; the device and its resources stay open until closeDevice or
        // closeResource.
        utils.stopCalibrate();
    }

    /**
     * The Bluetooth-related methods below return fixed false or 0 without touching the device.
     */
    @Override
    public boolean searchBluetooth(Context context, long timeOut, String s) {
        return false;
    }

    @Override
    public boolean isBluetoothEnable() {
        return false;
    }
    @Override
    public boolean connectBluetooth(String s, boolean b) {
        return false;
    }
    @Override
    public boolean configureBluetooth(boolean b, boolean b2) {
        return false;
    }
    @Override
    public boolean setBluetoothMode(String s, boolean b) {
        return false;
    }

    @Override
    public int getRfCommMethodNum() {
        return 0;
    }

    @Override
    public int getBatteryLevel() {
        return 0;
    }

    @Override
    public int getVersion() {
        // Returns the Bluetooth manager's RfComm method count, not a value from the audio library.
        return BluetoothManager.getRfCommMethodNum();
    }
    @Override
    public boolean isBluetoothDevice(final String commDevice) {
        return false;
    }
    @Override
    public boolean setOption(String mode, Object param) {
        // The option name becomes the calibration type; param must be a CalibrateParamCallback or
        // the cast throws.
        return calibrateCommParameter(mode, (CalibrateParamCallback) param);
    }
    @Override
    public byte[] getResponseData() {
        return data;
    }
}

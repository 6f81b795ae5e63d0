/*
 * Gives the audio channel the same blocking CommManager front end as AudioEmv, but built on
 * AudioNativeUtils and the robert.comm parameter, callback and mode types. getInstance keeps one
 * shared object, which also serves as the CommunicationCallBack. Its callbacks post
 * ExchangeMessage objects to sendQueue during sendData and to receiveQueue afterwards, as the
 * sending flag decides. sendData blocks on sendQueue for the send outcome, and setTimeout blocks
 * on receiveQueue for the reply. The latest payload and error are kept for getResponseData and
 * getResponse.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.codec.ByteConverter;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.api.CalibrateParamCallback;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ExchangeMessage;
import com.landicorp.test.message.ResponseUtils;
import com.landicorp.test.error.Result;
import com.landicorp.util.ThreadUtil;

import java.util.ArrayDeque;
import java.util.List;

public class AudioNative extends CommManager implements CommunicationCallBack {
    private static final String LOG_TAG = "landi_tag_mpaylib_AudioNative";
    /**
     * Overwritten by every progress chunk and reply; nulled when a new sendData starts.
     */
    private byte[] data = null;
    long startTime;
    /**
     * Only onError fills it; sendData clears it, so getResponse returns null after a send that had
     * no error.
     */
    private Result error = null;
    /**
     * Drained by waitForSendResult, filled by onSendOK and by send-phase errors and timeouts; all
     * access synchronizes on the queue object.
     */
    private final ArrayDeque sendQueue = new ArrayDeque();
    /**
     * Receives onReceive replies, onProgress chunks and the errors and timeouts that arrive once
     * sending is false.
     */
    private final ArrayDeque receiveQueue = new ArrayDeque();
       /**
        * Routing switch for onError and onTimeout; true only between the start and end of
        * sendData.
        */
       boolean sending = false;
    AudioNativeUtils utils;
    /**
     * Static, so it is shared by the single instance and changed by every getInstance call after
     * the first.
     */
    static int mode;

    private AudioNative(Context context, int mode) {
        this.context = context;
        Log.i(LOG_TAG, "AudioNative 构造函数");
        utils = new AudioNativeUtils(context);
        this.mode = mode;
    }
    private static AudioNative instance = null;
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
    /**
     * Unlike AudioEmv, the mode choice for parameterized opening sits in this private method,
     * which openDeviceWithParam reaches.
     */
    private int openDevice(String communicationDeviceName,
                           CommParameter commParameter) {
        if (mode == 1) {
            // Mode 1 goes to the three-argument overload below, which opens in duplex mode with
            // this object as callback.
            return instance.openDevice(communicationDeviceName, commParameter, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        }
        return utils.openDevice(communicationDeviceName, commParameter);
    }
    private int openDevice(String communicationDeviceName, CommParameter commParameter,
                             CommunicationManagerBase.CommunicationMode communicationMode) {
        return utils.openDevice(communicationDeviceName, commParameter, this, communicationMode);
    }
    /**
     * Only the first call builds the object and keeps its context; later calls only update the
     * static mode and ignore the context passed.
     */
    public static AudioNative getInstance(Context context, int mode) {
        if (instance == null) {
            instance = new AudioNative(context, mode);
        }else{
            setMode(mode);
        }
        return instance;
    }
    public static void setMode(int mode) {
        AudioNative.mode = mode;
    }
    private boolean calibrateCommParameter(String type,
                                           CalibrateParamCallback callBack) {
        return utils.calibrateCommParameter(type, callBack);
    }
    /**
     * Mode 1 sends without a callback and depends on this object having been registered at open
     * time; other modes attach it to the exchange.
     */
    private int exchangeData(List data, long timeOut,int mode) {
        if(mode==1){
            return utils.exchangeData(data,timeOut);
        }
        return utils.exchangeData(data, timeOut, this);
    }

    /**
     * Gives up after 3000 ms plus timeOut, polling every 5 ms; with timeOut 0 it still waits up to
     * about 3000 ms before returning null.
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
     * Same wait on receiveQueue; an empty result after the deadline becomes 5 in resultCode.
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
        // Waits for the reply to the last sendData: 0 for a full reply, 4 for a progress chunk, 3
        // for an error, 2 for a timeout, 5 for nothing.
        final int ret = resultCode(waitForReceive(timeOut),
                -16);
        Log.i(LOG_TAG, "receive ret:" + ret);
        return ret;
    }

    @Override
    public int openDevice(String communicationDeviceName){
        // In mode 1 this object is registered as the callback here, which the callback-less
        // exchange of mode 1 relies on.
        if (mode == 1) {
            return instance.openDeviceWithCallback(communicationDeviceName);
        }
        return utils.openDevice(communicationDeviceName);
    }

    @Override
    public int openDeviceWithParam(String commDevice, Object param){
        // The cast throws ClassCastException unless param is the robert.comm.adapter
        // CommParameter.
        return openDevice(commDevice, (CommParameter) param);
    }

    @Override
    public int openDeviceWithParams(String commDevice, Object commParam, Object callback, Object mode){
        // Caller's callback and mode go straight to utils instead of this object.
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
    public int sendData(List data, long timeOut, int mode) {
        Log.i(LOG_TAG, "send...");
        sending = true;
        startTime = System.currentTimeMillis();
        // Clearing both queues and resetting data and error keeps stale messages from answering
        // this exchange.
        sendQueue.clear();
        receiveQueue.clear();

        this.data = null;
        error = null;
        // A non-zero library code is returned as-is; the send wait runs only after a 0.
        int ret = exchangeData(data, timeOut, mode);
        // 只有发送调用成功时才等待发送结果
        if (ret == 0) {
            final long waitStart = System.currentTimeMillis();
            // Send outcome mapping: onSendOK gives 0, onTimeout 2, onError 3 with error set, and
            // no message 5.
            ret = resultCode(waitForSendResult(timeOut), -15);
            final long waitEnd = System.currentTimeMillis();
            final long costTime = waitEnd - startTime;
            Log.i(LOG_TAG, "send ret:" + ret + ";send cost time:" + costTime
                    + " ;block time:"
                    + (waitEnd - waitStart));
        }

        // Cleared before returning, so errors and timeouts from here on go to receiveQueue for
        // setTimeout.
        sending = false;
        return ret;
    }
    @Override
    public int exchangeBytes(byte[] data, long timeOut) {
        // Converts the array with ResponseUtils.toByteList and then takes the same path as
        // exchangeData.
        return sendData(ResponseUtils.toByteList(data),timeOut, mode);
    }
    @Override
    public Result getResponse() {
        return error;
    }

    @Override
    public boolean searchBluetooth(Context context, long timeOut, String s) {
        return false;
    }

    /** 交换数据，异步返回 */
    @Override
    public int sendData(List data, long timeOut) {
        // Returns the library's code directly, without resetting the queues, setting sending or
        // passing a callback.
        return utils.exchangeData(data, timeOut);
    }

    @Override
    public boolean isBluetoothDevice(final String commDevice) {
        return false;
    }
    @Override
    public boolean setOption(String mode, Object param) {
        // The option name becomes the calibration type; param must be a robert.comm
        // CalibrateParamCallback or the cast throws.
        return calibrateCommParameter(mode, (CalibrateParamCallback) param);
    }
    @Override
    public boolean setBluetoothMode(String s, boolean b) {
        return false;
    }

    @Override
    public byte[] getResponseData() {
        return data;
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
        // Stops calibration only; the device stays open until closeDevice or closeResource.
        utils.stopCalibrate();
    }

    /**
     * The Bluetooth queries here return fixed false or 0 without touching the device.
     */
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
    public void onError(int i, String s) {
        Log.i(LOG_TAG, "onError.i = " + i + " ; s = " + s);
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onError cost time:" + cost);

        // An error during sending ends the send wait with 3; afterwards it ends the receive wait
        // with 3; either way the code and text are saved for getResponse.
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
    @Override
    public void onProgress(byte[] data) {
        Log.i(LOG_TAG,
                "onProgress:"
                        + ByteConverter.bytesToHexString(data));
        // The chunk replaces data before queuing, so a reader sees the newest chunk even before
        // taking the message.
        synchronized (receiveQueue) {
            this.data = data;
            receiveQueue.add(new ExchangeMessage(4, data));
        }
    }

    @Override
    public void onReceive(byte[] data) {
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onReceive cost time:" + cost);
        Log.i(LOG_TAG, "onReceive length:" + data.length + " ;data:"
                + ByteConverter.bytesToHexString(data));
        // Stores the full reply for getResponseData, then posts -16, which setTimeout maps to 0.
        synchronized (receiveQueue) {
            this.data = data;
            receiveQueue.add(new ExchangeMessage(-16, data));
        }
    }

    @Override
    public void onSendOK() {
        Log.i(LOG_TAG, "onSendOK");
        // Posts -15, which the send wait maps to 0.
        synchronized (sendQueue) {
            sendQueue.add(new ExchangeMessage(-15, null));
        }
    }

    @Override
    public void onTimeout() {
        Log.i(LOG_TAG, "onTimeout");
        long cost = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG, "exchange~onTimeout cost time:" + cost);
        // Posts 2 to whichever wait is active, based on the sending flag.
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
}

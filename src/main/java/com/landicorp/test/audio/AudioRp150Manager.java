/*
 * Drives an RP150 audio-jack device through AudioRp150Utils and turns the library's asynchronous
 * callbacks into blocking calls. exchangeWithMode clears state, sends, then polls sendQueue until
 * onSendOK, onTimeout or onError posts a message; setTimeout later polls receiveQueue for the
 * reply posted by onReceive. The sending flag decides whether timeouts and errors land in the send
 * queue or the receive queue. lastData and error keep the latest payload and failure for
 * getResponseData and getResponse. One shared instance comes from getInstance, and the static
 * transportMode decides whether opening and sending register this object as the callback.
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
import com.landicorp.util.ThreadUtil;
import com.landicorp.test.error.Result;
import com.landicorp.test.message.ExchangeMessage;
import com.landicorp.test.message.ResponseUtils;

import java.util.ArrayDeque;
import java.util.List;

/**
 * RP150 音频口通信管理
 */
public class AudioRp150Manager extends CommManager implements CommunicationCallBack {

    private static final String LOG_TAG = "landi_tag_mpaylib_AudioRp150";
    /**
     * Created by the first getInstance call; later calls only change transportMode and ignore the
     * context they pass.
     */
    private static AudioRp150Manager instance = null;
    AudioRp150Utils utils;
    /**
     * Last payload from onReceive or onProgress, reset to null at the start of each exchange.
     */
    private byte[] lastData = null;
    Context context;

    /**
     * Set by onError and cleared at the start of each exchange; getResponse returns it.
     */
    private Result error = null;
    /**
     * Holds send outcomes: -15 from onSendOK, 2 for a timeout, 3 for an error. Callbacks add under
     * its lock and pollSendResult removes under the same lock.
     */
    private final ArrayDeque<ExchangeMessage> sendQueue = new ArrayDeque<ExchangeMessage>();
    /**
     * Holds receive outcomes: -16 for a reply, 4 for a progress chunk, 2 for a timeout, 3 for an
     * error.
     */
    private final ArrayDeque<ExchangeMessage> receiveQueue = new ArrayDeque<ExchangeMessage>();
    /**
     * True only while exchangeWithMode is sending and waiting, so onError and onTimeout in that
     * window go to sendQueue and at any other time to receiveQueue.
     */
    boolean sending = false;
    long startTime;
    /**
     * Static, so the last value given to the constructor, getInstance or setTransportMode applies
     * to the shared instance; 1 selects opening with this object as callback.
     */
    static int transportMode;

    // 无消息返回 5；类型与期望一致返回 0，否则返回消息类型
    private int toResultCode(ExchangeMessage message, int success) {
        if (message == null) {
            return 5;
        }
        return (message.type == success) ? 0 : message.type;
    }

    private int openDevice(String portName, CommParameter parameter, CommunicationManagerBase.CommunicationMode communicationMode) {

        return utils.openDevice(portName, parameter, this, communicationMode);
    }

    public static AudioRp150Manager getInstance(Context context, int transportMode) {
        if (instance == null) {
            instance = new AudioRp150Manager(context, transportMode);
        } else {
            setTransportMode(transportMode);
        }
        return instance;
    }

    private AudioRp150Manager(Context context, int transportMode) {
        this.context = context;
        Log.i(LOG_TAG, "AudioRp150 构造函数");
        utils = new AudioRp150Utils(context);
        this.transportMode = transportMode;
    }

    public static void setTransportMode(int transportMode) {
        AudioRp150Manager.transportMode = transportMode;
    }

    private boolean calibrateCommParameter(String portName, CalibrateParamCallback callback) {
        return utils.calibrateCommParameter(portName, callback);
    }

    // exchange 为 1 时不带回调发送，否则以本对象作为回调发送
    private int sendData(List<Byte> cmd, long timeout, int exchange) {

        // Mode 1 sends without a per-call callback; any other value passes this object, so
        // onSendOK, onReceive and the other callbacks fill the queues.
        if (exchange == 1) {
            return utils.exchangeData(cmd, timeout);
        }
        return utils.exchangeData(cmd, timeout, this);
    }

    // 在 timeout + 3000 毫秒内轮询发送结果
    private ExchangeMessage pollSendResult(long timeout) {
        ExchangeMessage msg = null;
        long startTime = System.currentTimeMillis();
        while (true) {
            synchronized (sendQueue) {
                msg = sendQueue.poll();
                if (msg != null) {
                    return msg;
                }
            }
            ThreadUtil.sleep(5);
            // Checks every 5 ms; with timeout 2000 it gives up once 5000 ms have passed and
            // returns null, which toResultCode maps to 5.
            if (System.currentTimeMillis() - startTime >= 3000 + timeout) {
                break;
            }
        }
        return msg;
    }

    private int openDeviceWithCallback(String portName) {
        return utils.openDevice(portName, this);
    }

    // 在 timeout + 3000 毫秒内轮询接收结果
    private ExchangeMessage pollReceiveResult(long timeout) {
        ExchangeMessage msg = null;
        long startTime = System.currentTimeMillis();
        while (true) {
            synchronized (receiveQueue) {
                msg = receiveQueue.poll();
                if (msg != null) {
                    return msg;
                }
            }
            ThreadUtil.sleep(5);
            // Same bound as the send poll: with timeout 10000 it returns null after at least 13000
            // ms without a message.
            if (System.currentTimeMillis() - startTime >= 3000 + timeout) {
                break;
            }
        }
        return msg;
    }


    @Override
    public int openDevice(String portName) {
        // Mode 1 registers this object as the callback at open; other modes open without a
        // callback here.
        if (transportMode == 1) {
            return instance.openDeviceWithCallback(portName);
        }
        return utils.openDevice(portName);
    }

    public int openDevice(String portName, CommParameter commParam) {
        if (transportMode == 1) {
            // Mode 1 opens in duplex mode with this object as callback; otherwise the parameters
            // go to the library without a callback.
            return instance.openDevice(portName, commParam, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        }
        return utils.openDevice(portName, commParam);
    }

    @Override
    public int openDeviceWithParam(String arg0, Object arg1) {
        // arg1 must be a CommParameter, or the cast throws ClassCastException.
        return openDevice(arg0, (CommParameter) arg1);
    }

    @Override
    public int openDeviceWithParams(String arg0, Object arg1, Object arg2, Object arg3) {

        // The callback is the caller's own, so this manager's queues get nothing from it unless
        // arg2 is this object.
        return utils.openDevice(arg0, (CommParameter) arg1, (CommunicationCallBack) arg2, (CommunicationManagerBase.CommunicationMode) arg3);
    }


    @Override
    public int openDeviceWithPin(String arg0, String arg1) {
        // Opens nothing and reports 0.
        return 0;
    }

    /**
     * 按当前传输模式发送数据，并等待发送完成结果
     *
     * @param cmd     待发送的数据
     * @param timeout 等待发送完成的超时时间
     * @return 调用状态
     */
    @Override
    public int exchangeData(List cmd, long timeout) {

        return exchangeWithMode(cmd, timeout, transportMode);
    }

    public int exchangeWithMode(List<Byte> cmd, long timeout, int exchange) {
        Log.i(LOG_TAG, "send...");
        // The flag, cleared queues and reset fields are set before sending so that messages or
        // data left from an earlier exchange are not read as this one's result.
        sending = true;
        startTime = System.currentTimeMillis();
        sendQueue.clear();
        receiveQueue.clear();
        lastData = null;
        error = null;

        int ret = sendData(cmd, timeout, exchange);
        // A non-zero status from the library is returned as is, without waiting for a callback.
        if (ret == 0) {
            long start = System.currentTimeMillis();
            ExchangeMessage exchangeMessage = pollSendResult(timeout);
            // Only onSendOK's -15 counts as success and becomes 0; a timeout gives 2, an error 3,
            // no message 5.
            ret = toResultCode(exchangeMessage, -15);
            long end = System.currentTimeMillis();
            Log.i(LOG_TAG, "send ret:" + ret + ";send cost time:" + (end - startTime) + " ;block time:" + (end - start));
        }
        // Cleared once waiting ends, so later timeouts and errors go to receiveQueue for
        // setTimeout to pick up.
        sending = false;
        return ret;
    }

    @Override
    public int exchangeBytes(byte[] command, long timeout) {
        return exchangeWithMode(ResponseUtils.toByteList(command), timeout, transportMode);
    }


    /**
     * 接收数据
     *
     * @param timeout 等待返回数据超时时间
     */
    @Override
    public int setTimeout(long timeout) {
        Log.i(LOG_TAG, "receive...");
        // Waits up to timeout + 3000 ms and takes one message: a reply gives 0, a progress chunk
        // 4, a timeout 2, an error 3, nothing 5. After progress chunks it has to be called again
        // to reach the reply.
        ExchangeMessage exchangeMessage = pollReceiveResult(timeout);
        int ret = toResultCode(exchangeMessage, -16);
        Log.i(LOG_TAG, "receive ret:" + ret);
        return ret;
    }


    @Override
    public com.landicorp.test.error.Result getResponse() {
        return error;
    }

    @Override
    public void onError(int i, String s) {
        Log.i(LOG_TAG, "onError.i = " + i + " ; s = " + s);
        if (sending) {
            synchronized (sendQueue) {
                // error is set before the 3 message is queued, so a poller that takes that message
                // can read the failure through getResponse.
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
        Log.i(LOG_TAG, "onProgress:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue) {
            // Progress data also becomes lastData, so getResponseData returns the latest chunk
            // until a reply replaces it.
            lastData = data;
            receiveQueue.add(new ExchangeMessage(4, data));
        }
    }

    @Override
    public boolean searchBluetooth(Context arg0, long arg1, String arg2) {

        return false;
    }

    @Override
    public boolean connectBluetooth(String arg0, boolean arg1) {
        return false;
    }


    @Override
    public boolean configureBluetooth(boolean arg0, boolean arg1) {
        return false;
    }

    // 不带回调发送数据
    @Override
    public int sendData(List cmd, long timeout) {
        // Does not clear the queues, set sending or wait for a callback; the library's status is
        // returned directly.
        return utils.exchangeData(cmd, timeout);
    }

    @Override
    public void onReceive(byte[] data) {
        long now = System.currentTimeMillis();
        // Time is measured from the start of the last exchangeWithMode call.
        Log.i(LOG_TAG, "exchange~onReceive cost time:" + (now - startTime));
        Log.i(LOG_TAG, "onReceive length:" + data.length + " ;data:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue) {
            lastData = data;
            receiveQueue.add(new ExchangeMessage(-16, data));
        }
    }

    @Override
    public boolean isBluetoothDevice(String portName) {
        return false;
    }

    @Override
    public boolean setOption(String portName, Object callback) {
        // callback must be a CalibrateParamCallback, or the cast throws ClassCastException.
        return calibrateCommParameter(portName, (CalibrateParamCallback) callback);
    }

    @Override
    public boolean setBluetoothMode(String arg0, boolean arg1) {
        return false;
    }

    @Override
    public byte[] getResponseData() {

        return lastData;
    }

    @Override
    public int cancelExchange() {
        return utils.cancelExchange();
    }

    @Override
    public void closeResource() {
        utils.closeResource();
    }

    public void releaseResource() {
        // Same library call as closeResource.
        utils.closeResource();

    }

    @Override
    public void closeDevice() {
        utils.closeDevice();
    }

    @Override
    public void release() {
        // Only stops calibration; the device is not closed here.
        utils.stopCalibrate();
    }

    @Override
    public boolean isBluetoothEnable() {
        return false;
    }

    @Override
    public int getBatteryLevel() {
        return 0;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public int getRfCommMethodNum() {
        // Read from the static BluetoothManager, not from the audio device.
        return BluetoothManager.getRfCommMethodNum();
    }

    @Override
    public void onSendOK() {
        Log.i(LOG_TAG, "onSendOK");
        synchronized (sendQueue) {
            // Always goes to sendQueue whatever sending is; a late one is dropped when the next
            // exchange clears the queue.
            sendQueue.add(new ExchangeMessage(-15, null));
        }

    }

    @Override
    public void onTimeout() {
        Log.i(LOG_TAG, "onTimeout");
        if (sending) {
            synchronized (sendQueue) {
                Log.i(LOG_TAG, "send:exchange~onTimeout cost time:" + (System.currentTimeMillis() - startTime));
                sendQueue.add(new ExchangeMessage(2, null));
            }
        } else {
            synchronized (receiveQueue) {
                Log.i(LOG_TAG, "receive:exchange~onTimeout cost time:" + (System.currentTimeMillis() - startTime));
                receiveQueue.add(new ExchangeMessage(2, null));
            }
        }
    }
}

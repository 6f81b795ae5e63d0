/*
 * Adapts the BluetoothEmvUtils link calls to the CommManager interface and turns their callbacks
 * into blocking results. The single instance from getInstance passes itself as the
 * CommunicationCallBack. Its callback methods push ExchangeMessage entries onto a send queue or a
 * receive queue. exchangeDataWithMode polls the send queue and setTimeout then polls the receive
 * queue, so an exchange is started first and its reply is waited for afterwards. The static mode
 * chooses which utility variant opens the device and moves data, and the last received bytes and
 * last error stay readable through getResponseData and getResponse.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.codec.ByteConverter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.util.ThreadUtil;
import com.landicorp.test.message.ExchangeMessage;
import com.landicorp.test.message.ResponseUtils;

import java.util.ArrayDeque;
import java.util.List;

public class BluetoothEmv extends CommManager implements CommunicationCallBack{
    /**
     * Static, so one value serves every call; getInstance replaces it on each call after the
     * first, and the open and exchange calls branch on whether it equals 1.
     */
    static int mode;

    private static final String logTag = "landi_tag_mpaylib_BluetoothEmv";
    private static BluetoothEmv instance = null;
    Context context;
    BluetoothEmvUtils utils;     // EMV工具类，作用封装 BluetoothManager
    long startTime;
    private byte[] lastData = null;
    private com.landicorp.test.error.Result error = null;

    /**
     * Filled by onSendOK, and by onError and onTimeout while sending is true; emptied by
     * pollSendResult and at the start of each exchange.
     */
    private final ArrayDeque<ExchangeMessage> sendQueue = new ArrayDeque<>();
    private final ArrayDeque<ExchangeMessage> receiveQueue = new ArrayDeque<>();

    /**
     * True only during the send half of exchangeDataWithMode; onError and onTimeout use the send
     * queue while it is set and the receive queue otherwise.
     */
    boolean sending = false;

    // 无消息返回 5，类型一致返回 0，否则返回消息类型
    private int mapResult(ExchangeMessage message, int type){
        // Example: waiting for -15 but taking an onError entry of type 3 returns 3. The codes seen
        // are 0 for the expected entry, 2 timeout, 3 error, 4 progress, and 5 when polling gave
        // up.
        if (message == null){
            return 5;
        }else if(message.type == type){
            return 0;
        }else{
            return message.type;
        }
    }
    private BluetoothEmv(Context context, int mode){
        this.context = context;
        Log.i(logTag, "BluetoothEmv 构造函数");
        utils = new BluetoothEmvUtils(context);
        this.mode = mode;
    }

    // 单例模式
    public static BluetoothEmv getInstance(Context context, int mode){
        // The context from the first call is kept for good; later calls only replace the shared
        // mode.
        if (instance == null){
            instance = new BluetoothEmv(context, mode);

        }else{
            BluetoothEmv.setMode(mode);
        }
        return instance;
    }


    public static void setMode(int mode){
        BluetoothEmv.mode = mode;
    }

    private int openWithPin(String mac, final String pin){
        return utils.openDeviceWithPin(mac, pin, this);
    }
    private int exchangeData(List<Byte> cmd, long timeout, int mode){
        if (mode == 1){
            return utils.exchangeData(cmd, timeout);
        }else{
            return utils.exchangeDataWithCallback(cmd, timeout, this);
        }
    }
    /**
     * Checks the queue every 5 ms until an entry appears or 3000 ms beyond the caller's timeout
     * have passed; with timeout 2000 it returns null after about 5000 ms, which mapResult reports
     * as 5.
     */
    private ExchangeMessage pollSendResult(final long timeout){
        long startTime = System.currentTimeMillis();
        do {
            synchronized (sendQueue){
                final ExchangeMessage message = sendQueue.poll();
                if (message != null){
                    return message;
                }
            }
            ThreadUtil.sleep(5);
        } while (System.currentTimeMillis() - startTime < 3000 + timeout);
        return null;
    }

    private int openDeviceWithCallback(String mac){
        return utils.openDeviceWithCallback(mac, this);
    }
    private ExchangeMessage pollReceiveResult(final long timeout){
        long startTime = System.currentTimeMillis();
        do {
            synchronized (receiveQueue){
                final ExchangeMessage message = receiveQueue.poll();
                if (message != null){
                    return message;
                }
            }
            ThreadUtil.sleep(5);
        } while (System.currentTimeMillis() - startTime < 3000 + timeout);
        return null;
    }

    /**
     * Waits for the reply rather than storing a timeout: 0 for an onReceive entry (-16), 4 for an
     * onProgress entry, 3 for error, 2 for timeout, 5 if none came. Each call takes one entry, so
     * after a 4 a further call is needed to reach later ones.
     */
    @Override
    public int setTimeout(long timeout) {
        final ExchangeMessage message;
        Log.i(logTag, "receive...");
        message = pollReceiveResult(timeout);
        int ret = mapResult(message, -16);
        Log.i(logTag, "receive ret:" + ret);
        return ret;
    }

    public int searchDevices(CommunicationManagerBase.DeviceSearchListener listener, boolean isShowCheckBox, boolean isSearch, long totalTime, Context context) {
        return utils.searchDevices(listener, isShowCheckBox, isSearch, totalTime, context);
    }

    public int searchDevices(CommunicationManagerBase.DeviceSearchListener listener, long totalTime, Context context) {
        return utils.searchDevices(listener, totalTime, context);
    }

    /**
     * Mode 1 opens with this object registered as callback, while mode 1 exchanges register none;
     * other modes do the reverse. instance is this same object, since the private constructor runs
     * only from getInstance.
     */
    @Override
    public int openDevice(String mac) {
        if (mode == 1){
            return instance.openDeviceWithCallback(mac);
        }else{
            return utils.openDevice(mac);
        }
    }

    @Override
    public int openDeviceWithParam(String s, Object o) {
        return 0;
    }

    @Override
    public int openDeviceWithPin(String mac, final String pin) {
        if (mode == 1){
            return instance.openWithPin(mac, pin);
        }else{
            Log.i(logTag, "call back == null");
            return utils.openDeviceWithPin(mac, pin, null);
        }
    }

    @Override
    public int openDeviceWithParams(String s, Object o, Object o1, Object o2) {
        return 0;
    }

    @Override
    public int exchangeData(List cmd, long timeout) {
        return exchangeDataWithMode(cmd, timeout, mode);
    }

    /**
     * Runs only the send half of an exchange. Queues, reply and error are cleared first so
     * leftovers from an earlier exchange are not taken as this one's result. Only a start that
     * returns 0 blocks for onSendOK, onError or onTimeout; the result is 0 on a confirmed send,
     * the start's nonzero code, or 2, 3 or 5.
     */
    public int exchangeDataWithMode(List<Byte> cmd, long timeout, int mode) {
        Log.i(logTag, "send...");
        sending = true;
        ExchangeMessage message;
        final long startTime1 = System.currentTimeMillis();
        this.startTime = startTime1;
        sendQueue.clear();
        receiveQueue.clear();
        lastData = null;
        error = null;
        int ret = exchangeData(cmd, timeout, mode);
        if (ret == 0){
            final long startTime = System.currentTimeMillis();
            message = pollSendResult(timeout);
            ret = mapResult(message, -15);
            final long endTime = System.currentTimeMillis();
            Log.i(logTag, "send ret:" + ret + ";send cost time:" + (endTime - startTime1) + " ;block time:" + (endTime - startTime));
        }
        // Cleared only after the send result is taken, so a later error or timeout lands in the
        // receive queue for setTimeout.
        sending = false;
        return ret;
    }

    @Override
    public int exchangeBytes(byte[] cmd, long timeout) {
        return exchangeDataWithMode(ResponseUtils.toByteList(cmd), timeout, mode);
    }

    /**
     * Bytes from the latest onReceive or onProgress, or null if none arrived since the exchange
     * began.
     */
    @Override
    public byte[] getResponseData() {
        return lastData;
    }

    @Override
    public com.landicorp.test.error.Result getResponse() {
        return error;
    }

    @Override
    public int cancelExchange() {
        return utils.cancelExchange();
    }

    @Override
    public void closeDevice() {
        utils.closeDevice();
    }

    @Override
    public boolean isBluetoothDevice(String mac) {
        return utils.isDeviceValid(mac);
    }

    @Override
    public boolean setBluetoothMode(String mac, boolean isPair) {
        return utils.verifyDevice(mac, isPair);
    }

    @Override
    public boolean isBluetoothEnable() {
        return utils.isBluetoothEnabled();
    }

    @Override
    public boolean searchBluetooth(Context context, long timeout, String mac) {
        return utils.searchBluetooth(context, timeout, mac);
    }

    @Override
    public boolean connectBluetooth(String s, boolean b) {
        return utils.connectDevice(s, b);
    }

    @Override
    public boolean configureBluetooth(boolean b, boolean b1) {
        return utils.configure(b, b1);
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
        return utils.getRfCommMethodNum();
    }

    @Override
    public boolean setOption(String key, Object value) {
        return false;
    }

    @Override
    public void closeResource() {
        utils.closeResource();
    }

    public void releaseResource(){
        utils.closeResource();
    }

    @Override
    public void release() {

    }

    @Override
    public int sendData(List list, long l) {
        return 0;
    }


    public void onSendOK(){
        Log.i(logTag, "onSendOK");
        synchronized (sendQueue){
            sendQueue.add(new ExchangeMessage(-15, null));
        }
    }

    /**
     * lastData is set under the same lock as the queued -16 entry, so once setTimeout returns 0
     * getResponseData holds these bytes unless a later callback replaced them.
     */
    public void onReceive(byte[] data){
        Log.i(logTag, "exchange~onReceive cost time:" + (System.currentTimeMillis() - startTime));
        Log.i(logTag, "onReceive length:" + data.length + " ;data:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue){
            this.lastData = data;
            receiveQueue.add(new ExchangeMessage(-16, data));
        }
    }
    public void onProgress(byte[] data){
        Log.i(logTag, "onProgress:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue){
            this.lastData = data;
            receiveQueue.add(new ExchangeMessage(4, data));
        }
    }
    /**
     * The error is kept for getResponse, and a type 3 entry goes to whichever queue the sending
     * flag says is being waited on.
     */
    public void onError(int errorCode, String errorMsg){
        Log.i(logTag, "onError.i = " + errorCode + " ; s = " + errorMsg);
        Log.i(logTag, "exchange~onError cost time:" + (System.currentTimeMillis() - startTime));
        if (sending){
            synchronized (sendQueue){
                error = new com.landicorp.test.error.Result(errorCode, errorMsg);
                sendQueue.add(new ExchangeMessage(3, null));
            }

        }else{
            synchronized (receiveQueue){
                error = new com.landicorp.test.error.Result(errorCode, errorMsg);
                receiveQueue.add(new ExchangeMessage(3, null));
            }
        }
    }
    /**
     * Queues type 2 the same way as onError but keeps no error object.
     */
    public void onTimeout(){
        Log.i(logTag, "onTimeout");
        Log.i(logTag, "exchange~onTimeout cost time:" + (System.currentTimeMillis() - startTime));
        if (sending){
            synchronized (sendQueue){
                sendQueue.add(new ExchangeMessage(2, null));
            }

        }else{
            synchronized (receiveQueue){
                receiveQueue.add(new ExchangeMessage(2, null));
            }
        }
    }
}

/*
 * Offers the same blocking CommManager behaviour as the EMV variant, but over BluetoothNativeUtils
 * and the robert comm api CommunicationCallBack. getInstance builds the one instance, which hands
 * itself to the utilities as callback. onSendOK, onError and onTimeout feed the send queue that
 * exchangeDataWithMode polls, and onReceive, onProgress and late errors feed the receive queue
 * that setTimeout polls. The static mode picks the open and exchange variants, and the RfComm
 * method number and battery level are read straight from BluetoothCommManager2.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.codec.ByteConverter;
import com.landicorp.util.ThreadUtil;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ExchangeMessage;
import com.landicorp.test.message.ResponseUtils;

import java.util.ArrayDeque;
import java.util.List;

public class BluetoothNative extends CommManager implements CommunicationCallBack {

    private static final String logTag = "landi_tag_mpaylib_" + "BluetoothNative";
    /**
     * Static and shared by every call; getInstance only updates it after the first call.
     */
    private static int mode;
    Context context;
    BluetoothNativeUtils utils;     // bluetooth native util
    private static BluetoothNative instance = null;
    long startTime;
    private byte[] lastData = null;
    private com.landicorp.test.error.Result error = null;
    /**
     * The send queue gets onSendOK entries plus errors and timeouts raised while sending, and the
     * receive queue gets the rest. Both are locked on themselves when callbacks add entries or the
     * polls take them.
     */
    private final ArrayDeque<ExchangeMessage> sendQueue = new ArrayDeque<>();
    private final ArrayDeque<ExchangeMessage> receiveQueue = new ArrayDeque<>();

    /**
     * Set for the duration of the send wait only, and read by onError and onTimeout to pick a
     * queue.
     */
    boolean sending = false;

    // 无消息返回 5，类型一致返回 0，否则返回消息类型
    private int mapResult(ExchangeMessage message, int type){
        // Example: a queued onTimeout entry of type 2 while waiting for -16 yields 2, and a null
        // from a poll that ran out yields 5.
        if (message == null){
            return 5;
        }else if(message.type == type){
            return 0;
        }else{
            return message.type;
        }
    }

    private BluetoothNative(Context context, int mode){
        this.context = context;
        Log.i(logTag, "BluetoothNative 构造函数");
        utils = new BluetoothNativeUtils(context);
        this.mode = mode;
    }
    public static BluetoothNative getInstance(Context context, int mode){
        // Only the first call builds the object and fixes its context.
        if (instance == null){
            instance = new BluetoothNative(context, mode);

        }else{
            BluetoothNative.setMode(mode);
        }
        return instance;
    }
    public static void setMode(int mode){
        BluetoothNative.mode = mode;
    }
    private int openWithPin(String mac, final String pin){
        return utils.openDeviceWithSetpin(mac, pin, this);
    }
    /**
     * Mode 1 exchanges register no callback; every other mode passes this object so the callbacks
     * report the send and the reply.
     */
    private int exchangeData(List<Byte> cmd, long timeout, int mode){
        if (mode == 1){
            return utils.exchangeData(cmd, timeout);
        }else{
            return utils.exchangeDataWithCallback(cmd, timeout, this);
        }
    }
    /**
     * Returns the first send-queue entry, checking every 5 ms, and gives up with null once 3000 ms
     * more than timeout have passed; for example, timeout 500 stops after about 3500 ms.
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
     * Blocks for the next reply-side entry and maps it against -16: 0 means data arrived and is in
     * getResponseData, 4 a progress chunk, 3 an error, 2 a timeout, and 5 nothing within 3000 ms
     * plus timeout.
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
        return utils.searchDevicesWithOptions(listener, isShowCheckBox, isSearch, totalTime, context);
    }

    public int searchDevices(CommunicationManagerBase.DeviceSearchListener listener, long totalTime, Context context) {
        return utils.searchDevices(listener, totalTime, context);
    }

    /**
     * In mode 1 this object is registered at open time through instance, which is this object
     * because only getInstance constructs it; other modes open without a callback.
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

    /**
     * Outside mode 1 the pin open is made with a null callback.
     */
    @Override
    public int openDeviceWithPin(String mac, final String pin) {
        if (mode == 1){
            return instance.openWithPin(mac, pin);
        }else{
            Log.i(logTag, "call back == null");
            return utils.openDeviceWithSetpin(mac, pin, null);
        }
    }

    @Override
    public int openDeviceWithParams(String s, Object o, Object o1, Object o2) {
        return 0;
    }

    @Override
    public int sendData(List list, long l) {
        return 0;
    }

    @Override
    public int exchangeData(List cmd, long timeout) {
        return exchangeDataWithMode(cmd, timeout, mode);
    }

    /**
     * Send half of one exchange. It clears both queues, lastData and error so nothing from an
     * earlier exchange is read as this one's result, starts the transfer, and waits for the send
     * outcome only after a 0 start. A nonzero start code is returned as is; otherwise mapResult
     * gives 0 for a confirmed send, or 2, 3 or 5.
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
        // Reset after the send outcome is known so later errors and timeouts reach the receive
        // queue.
        sending = false;
        return ret;
    }


    @Override
    public int exchangeBytes(byte[] cmd, long timeout) {
        // Same as exchangeData after ResponseUtils.toByteList converts the array.
        return exchangeDataWithMode(ResponseUtils.toByteList(cmd), timeout, mode);
    }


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
        return utils.isBluetoothDevice(mac);
    }

    @Override
    public boolean setBluetoothMode(String mac, boolean isPair) {
        return utils.setBluetoothOption(mac, isPair);
    }

    @Override
    public boolean isBluetoothEnable() {
        return utils.isBluetoothEnable();
    }

    @Override
    public boolean searchBluetooth(Context context, long timeout, String mac) {
        return utils.searchBluetooth(context, timeout, mac);
    }

    @Override
    public boolean connectBluetooth(String s, boolean b) {
        return utils.connectBluetooth(s, b);
    }

    @Override
    public boolean configureBluetooth(boolean b, boolean b1) {
        return utils.configureBluetooth(b, b1);
    }

    /**
     * Both this value and the battery level come from static BluetoothCommManager2 calls rather
     * than from the utilities.
     */
    @Override
    public int getRfCommMethodNum() {
        return BluetoothCommManager2.getRfCommMethodNum();
    }

    @Override
    public int getBatteryLevel() {
        return BluetoothCommManager2.getBatteryLevel();
    }

    /**
     * Reports the utilities' RfComm method number.
     */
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
    public void onSendOK(){
        Log.i(logTag, "onSendOK");
        synchronized (sendQueue){
            sendQueue.add(new ExchangeMessage(-15, null));
        }
    }

    /**
     * Stores the reply as lastData and queues it as type -16 under one lock, so a 0 from
     * setTimeout pairs with readable data.
     */
    @Override
    public void onReceive(byte[] data){
        Log.i(logTag, "exchange~onReceive cost time:" + (System.currentTimeMillis() - startTime));
        Log.i(logTag, "onReceive length:" + data.length + " ;data:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue){
            this.lastData = data;
            receiveQueue.add(new ExchangeMessage(-16, data));
        }
    }
    /**
     * Progress data also replaces lastData and is queued as type 4.
     */
    @Override
    public void onProgress(byte[] data){
        Log.i(logTag, "onProgress:" + ByteConverter.bytesToHexString(data));
        synchronized (receiveQueue){
            this.lastData = data;
            receiveQueue.add(new ExchangeMessage(4, data));
        }
    }
    /**
     * Records the error for getResponse and queues type 3 on the queue chosen by sending.
     */
    @Override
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
     * Queues type 2 on the queue chosen by sending, with no error recorded.
     */
    @Override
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

/*
 * Wraps BluetoothManager link calls and BluetoothHelper adapter calls, logging each call and, for
 * opens, how long it took. Device search goes through the static
 * CommunicationManagerBase.searchDevices. searchBluetooth turns that callback-driven search into a
 * blocking yes-or-no answer by sharing its mac, res and discoveryLock fields with a SearchListener
 * whose callbacks open the lock. Pairing, unpairing and enabling all cancel discovery before the
 * helper call and stop the search after it.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;

import com.landicorp.bluetooth.BluetoothHelper;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ResponseUtils;

import java.util.List;

public class BluetoothEmvUtils {
    private static final String logTag = "landi_tag_mpaylib_BluetoothEmvUtils";
    BluetoothManager manager;
    BluetoothHelper helper;
    Context context;
    /**
     * Times of the latest open call, used only for the logged duration.
     */
    long startTime;
    long endTime;
    /**
     * Target and outcome of the current searchBluetooth call; SearchListener compares discovered
     * identifiers against mac and sets res.
     */
    String mac = "";
    boolean res = false;
    /**
     * searchBluetooth waits on it, and SearchListener opens it on a match or when discovery ends.
     */
    ConditionVariable discoveryLock = new ConditionVariable();

    public BluetoothEmvUtils(Context context){
        this.context = context;
        manager = BluetoothManager.getInstance(context);
        helper = new BluetoothHelper(context);
    }

    /**
     * search bluetooth device
     */

    public int searchDevices(CommunicationManagerBase.DeviceSearchListener listener, long totalTime, Context context) {
        // Passes true for both isShowCheckBox and isSearch.
        return CommunicationManagerBase.searchDevices(listener, true, true, totalTime, context);
    }

    public int searchDevices(CommunicationManagerBase.DeviceSearchListener listener, boolean isShowCheckBox, boolean isSearch, long totalTime, Context context) {
        return CommunicationManagerBase.searchDevices(listener, isShowCheckBox, isSearch, totalTime, context);
    }

    /**
     * bluetooth open device
     */

    // 不带回调打开蓝牙
    public int openDevice(String mac) {
        Log.i(logTag, "openDevice(" + mac + ")...");
        startTime = System.currentTimeMillis();
        // The manager's code is returned unchanged after being logged.
        int ret = manager.openDevice(mac);
        endTime = System.currentTimeMillis();
        Log.i(logTag, "openDevice(" + mac + ") end." + "ret:" + ret + " ; coast time:" + (endTime - startTime));
        return ret;
    }

    // 带回调打开蓝牙
    public int openDeviceWithCallback(String mac, CommunicationCallBack communicationCallBack) {
        Log.i(logTag, "openDevice(" + mac + ",callback)...");
        startTime = System.currentTimeMillis();
        int ret = manager.openDevice(mac, communicationCallBack);
        endTime = System.currentTimeMillis();
        Log.i(logTag, "openDevice(" + mac + ",callback)" + " end." + "ret:" + ret + " ; coast time:" + (endTime - startTime));
        return ret;
    }

    /**
     * BluetoothEmv passes a null callback here outside mode 1.
     */
    public int openDeviceWithPin(String mac, String SSPpin, CommunicationCallBack communicationCallBack) {
        Log.i(logTag, "openDeviceWithSetpin(" + mac + "," + SSPpin + ",callback)...");
        startTime = System.currentTimeMillis();
        int ret = manager.openDeviceWithSetpin(mac, SSPpin, communicationCallBack);
        endTime = System.currentTimeMillis();
        Log.i(logTag, "openDeviceWithSetpin(" + mac + "," + SSPpin + ",callback)" + " end." + "ret:" + ret + " ; coast time:" + (endTime - startTime));
        return ret;
    }

    /**
     * bluetooth exchange data
     */
    // 不带回调交换数据
    public int exchangeData(List<Byte> data, long timeout) {
        Log.i(logTag, "exchangeData(cmd length:" + data.size() + " ," + timeout + ")...");
        final int ret = manager.exchangeData(data, timeout);
        Log.i(logTag, "exchangeData(cmd length:" + data.size() + " ," + timeout + ")" + " end." + "ret:" + ret);
        return ret;
    }

    // 带回调交换数据
    public int exchangeDataWithCallback(List<Byte> data, long timeout, CommunicationCallBack communicationCallback) {
        // Hands the callback to the manager so it can report the send and the reply through the
        // callback's methods.
        Log.i(logTag, "exchangeData(cmd length:" + data.size() + " ," + timeout + ",callback)...");
        final int ret = manager.exchangeData(data, timeout, communicationCallback);
        Log.i(logTag, "exchangeData(cmd length:" + data.size() + " ," + timeout + ",callback)" + " end." + "ret:" + ret);
        return ret;
    }

    /**
     * Both byte-array forms convert with ResponseUtils.toByteList and delegate to the list
     * versions.
     */
    public int exchangeBytes(byte[] data, long timeout) {
        return exchangeData(ResponseUtils.toByteList(data), timeout);
    }

    public int exchangeBytesWithCallback(byte[] data, long timeout, CommunicationCallBack communicationCallback) {
        return exchangeDataWithCallback(ResponseUtils.toByteList(data), timeout, communicationCallback);
    }

    /**
     * library version
     */
    public String getLibVersion() {
        Log.i(logTag, "getLibVersion()...");
        String res = BluetoothManager.getLibVersion();
        Log.i(logTag, "getLibVersion()" + " = " + res);
        return res;
    }

    /**
     * 搜索蓝牙设备，判断指定 Mac 地址的设备是否被发现
     *
     * @param mac 待查找设备的Mac地址
     * @return 找到：true 否：false
     */

    public boolean searchBluetooth(Context context, long timeout, final String mac) {
        // Fields are set before the search starts, and res is reset so a match from an earlier
        // search is not returned.
        this.mac = mac;
        res = false;
        // Only a search that starts with 0 is waited on, for up to 3000 ms beyond timeout, and
        // close rearms the lock for the next call. Example: timeout 10000 waits at most 13000 ms
        // and returns false if the mac was never seen, while a failed start returns false at once.
        if (this.searchDevices(new SearchListener(this), timeout, context) == 0) {
            discoveryLock.block(3000L + timeout);
            discoveryLock.close();
        }
        Log.i(logTag, "searchBluetooth(" + timeout + " , " + mac + " ) = " + res);
        return res;
    }

    // 连接或者取消配对
    public boolean connectDevice(String mac, boolean isPair) {
        // Discovery is cancelled before the pairing call and the search stopped after it;
        // configure and verifyDevice use the same wrapping.
        helper.cancelDiscovery();
        boolean res = helper.pairDevice(mac, isPair);
        helper.stopSearch();
        return res;
    }

    // 是否使能蓝牙
    public boolean configure(boolean enable, boolean waitdone) {
        helper.cancelDiscovery();
        // enable and waitdone go to enableBluetooth unchanged.
        boolean res = helper.enableBluetooth(enable, waitdone);
        helper.stopSearch();
        return res;
    }


    /**
     * cancel exchange
     */
    public int cancelExchange(){
        Log.i(logTag, "cancelExchange()...");
        int ret = manager.cancelExchange();
        Log.i(logTag, "cancelExchange()" + " end." + "ret:" + ret);
        return ret;
    }
    /**
     * device verify
     */
    public boolean isDeviceValid(String mac){
        // Valid here means the helper reports the mac as bonded.
        return helper.isBonded(mac);
    }

    public boolean verifyDevice(String mac, boolean isValid){
        helper.cancelDiscovery();
        // Calls unpairDevice with mac and isValid as given.
        boolean res = helper.unpairDevice(mac, isValid);
        helper.stopSearch();
        return res;
    }

    /**
     * close resource
     */

    public void closeResource(){
        Log.i(logTag, "closeResource()...");
        manager.closeResource();
        Log.i(logTag, "closeResource()" + " end");
    }

    /**
     * disconnect bluetooth
     */
    public void closeDevice(){
        Log.i(logTag, "closeDevice()...");
        manager.closeDevice();
        Log.i(logTag, "closeDevice()" + " end");
    }

    /**
     * get rf comm method num
     */
    public int getRfCommMethodNum(){
        Log.i(logTag, "getRfCommMethodNum()...");
        final int ret = BluetoothManager.getRfCommMethodNum();
        Log.i(logTag, "getRfCommMethodNum()" + " end." + "ret:" + ret);
        return ret;
    }

    // 蓝牙是否开启
    public boolean isBluetoothEnabled(){
        boolean res = helper.isBluetoothOn();
        Log.i(logTag, "isBluetoothEnable:" + res);
        return res;
    }
}

/*
 * Wraps the AudioJackManager obtained for the given context and adds logging. Each method logs a
 * start line, forwards its arguments unchanged to the manager, logs the result code and returns
 * it, so callers such as AudioEmv see the library's own codes. The byte-array exchange overloads
 * convert the array with ResponseUtils.toByteList and reuse the list overloads, so every exchange
 * is logged by command length. The only state kept is the manager reference.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ResponseUtils;

import java.util.List;

/**
 * 输入音源audio jack 的交易模块
 */

public class AudioEmvUtils {
    private static final String LOG_TAG = "landi_tag_mpaylib_AudioEmvUtils";
    /**
     * Set once in the constructor and used by every instance method; getLibVersion does not need
     * it.
     */
    AudioJackManager jack;

    public AudioEmvUtils(Context context) {
        jack = AudioJackManager.getInstance(context);
    }

    public int openDevice(String communicationDeviceName){

        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ")...");
        int ret = jack.openDevice(communicationDeviceName);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ") end.ret:" + ret);
        return ret;
    }
    public int openDevice(String communicationDeviceName, CommParameter commParameter){

        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",commParameter)...");
        int ret = jack.openDevice(communicationDeviceName, commParameter);
        Log.i(LOG_TAG, "openDevice("+communicationDeviceName
                + ",commParameter) end.ret:" + ret);
        return ret;
    }
    public int openDevice(String communicationDeviceName, CommParameter commParameter, CommunicationCallBack callback,
                                       CommunicationManagerBase.CommunicationMode communicationMode){

        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",param,callback,"+communicationMode+")...");
        // AudioEmv uses this overload in mode 1 with MODE_DUPLEX and itself as callback.
        int ret = jack.openDevice(communicationDeviceName, commParameter,callback,communicationMode);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",param,callback,"+communicationMode+") end.ret:" + ret);
        return ret;
    }
    public int openDevice(String communicationDeviceName,CommunicationCallBack callback){
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",callback)...");
        // Reached from AudioEmv.openDeviceWithCallback in mode 1, where AudioEmv passes itself as
        // the callback.
        int ret = jack.openDevice(communicationDeviceName, callback);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",callback) end.ret:" + ret);
        return ret;
    }
    public int openDevice(String communicationDeviceName, CommunicationCallBack callback,
                                    CommunicationManagerBase.CommunicationMode communicationMode){


        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",callback,"+communicationMode+")...");
        int ret = jack.openDevice(communicationDeviceName, callback,communicationMode);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ",callback"+communicationMode+") end.ret:" + ret);
        return ret;
    }
    /**
     * The PIN code is not written to the log.
     */
    public int openDeviceWithSetpin(String communicationDeviceName, String pinCode,
                                             CommunicationCallBack callback){
        Log.i(LOG_TAG, "openDeviceWithSetpin(" + communicationDeviceName
                + ", pinCode,callback)...");
        int ret = jack.openDeviceWithSetpin(communicationDeviceName, pinCode,callback);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ", pinCode,callback) end.ret:" + ret);
        return ret;
    }
    public int openDeviceWithSetpin(String communicationDeviceName, String pinCode, CommunicationCallBack callback,
                                              CommunicationManagerBase.CommunicationMode communicationMode){


        Log.i(LOG_TAG, "openDeviceWithSetpin(" + communicationDeviceName
                + ", pinCode,callback,"+communicationMode+")...");
        int ret = jack.openDeviceWithSetpin(communicationDeviceName, pinCode,callback,communicationMode);
        Log.i(LOG_TAG, "openDevice(" + communicationDeviceName
                + ", pinCode,callback,"+communicationMode+") end.ret:" + ret);
        return ret;
    }
    public int exchangeData(List data,long timeout){
        // data.size() is read for the log before the call, so a null list throws
        // NullPointerException before the manager is reached.
        Log.i(LOG_TAG, "exchangeData(cmd length:" + data.size()+" ,"
                + timeout+")...");
        // AudioEmv calls this overload in mode 1 and from its two-argument sendData.
        int ret = jack.exchangeData(data, timeout);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + data.size()+" ,"
                + timeout+") end.ret:" + ret);
        return ret;
    }

    public int exchangeData(final List data,final long timeout, final CommunicationCallBack callback){
        Log.i(LOG_TAG, "exchangeData(cmd length:" + data.size()+" ,"
                + timeout+",callback)...");
        // AudioEmv calls this overload outside mode 1, passing itself so that send and reply
        // events reach its queues.
        int ret = jack.exchangeData(data, timeout, callback);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + data.size()+" ,"
                + timeout+",callback) end.ret:" + ret);
        return ret;
    }
    public int exchangeData(byte[] data,long timeout){
        // Delegates to the list overload, so the log lines and return code are the same as for a
        // list.
        return exchangeData(ResponseUtils.toByteList(data),timeout);
    }

    public int exchangeData(final byte[] data, final long timeout, final CommunicationCallBack callback) {
        return exchangeData(ResponseUtils.toByteList(data), timeout, callback);
    }
    public void closeDevice(){
        Log.i(LOG_TAG, "closeDevice...");
        // Both log lines bracket the call, so a missing end line shows that the close did not
        // return.
        jack.closeDevice();
        Log.i(LOG_TAG, "closeDevice end");
    }
    public boolean calibrateCommParameter(String deviceName,CalibrateParamCallback callBack){
        // Not logged; AudioEmv.setOption reaches it with the option name as deviceName.
        return jack.calibrateCommParameter(deviceName,callBack);
    }
    public String getLibVersion(){
        Log.i(LOG_TAG, "getLibVersion()...");
        // Called statically on AudioJackManager.
        String libVersion = AudioJackManager.getLibVersion();
        Log.i(LOG_TAG,
                "getLibVersion() = " + libVersion);
        return libVersion;
    }
    public int cancelExchange(){
        Log.i(LOG_TAG, "cancelExchange()...");
        // The manager's code is returned unchanged; AudioEmv.cancelExchange passes it on to its
        // own caller.
        int ret = jack.cancelExchange();
        Log.i(LOG_TAG, "cancelExchange() end.ret:" + ret);
        return ret;
    }
    public void closeResource(){
        Log.i(LOG_TAG, "closeResource()...");
        // Reached from both closeResource and closeAudioResource in AudioEmv.
        jack.closeResource();
        Log.i(LOG_TAG, "closeResource() end");
    }
    public void stopCalibrate(){
        // Not logged; AudioEmv.release consists only of this call.
        jack.stopCalibrate();
    }
}

/*
 * Same logging wrapper as AudioNativeUtils, but over the rp150x AudioJackManager with the emv comm
 * types, and it is the layer AudioRp150Manager calls for every device operation. Each method logs
 * before and after and returns the library result unchanged. Byte-array exchanges convert through
 * ResponseUtils.toByteList and reuse the list overloads, while calibration start and stop are
 * forwarded without logging.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.rp150x.comm.api.AudioJackManager;
import com.landicorp.test.message.ResponseUtils;

import java.util.List;

public class AudioRp150Utils {
    /**
     * Set once in the constructor; AudioRp150Manager reaches the library only through this field.
     */
    AudioJackManager jackManager;
    private static final String LOG_TAG = "landi_tag_mpaylib_AudioRp150Utils";

    public AudioRp150Utils(Context ctx) {
        jackManager = AudioJackManager.getInstance(ctx);
    }

    public int openDevice(String portName) {
        Log.i(LOG_TAG, "openDevice(" + portName + ")...");
        int ret = jackManager.openDevice(portName);
        Log.i(LOG_TAG, "openDevice(" + portName + ") end.ret:" + ret);
        return ret;
    }

    public int openDevice(String portName, CommParameter commParam) {
        Log.i(LOG_TAG, "openDevice(" + portName + ",commParameter)...");
        int ret = jackManager.openDevice(portName, commParam);
        Log.i(LOG_TAG, "openDevice(" + portName + ",commParameter) end.ret:" + ret);
        return ret;
    }

    public int openDevice(String portName,
                          CommParameter commParam,
                          CommunicationCallBack commCallBack,
                          CommunicationManagerBase.CommunicationMode mode) {
        // AudioRp150Manager's openDeviceWithParams passes the caller's callback and mode here, and
        // transport mode 1 passes the manager itself with MODE_DUPLEX.
        Log.i(LOG_TAG, "openDevice(" + portName + ",param,callback," + mode + ")...");
        int ret = jackManager.openDevice(portName, commParam, commCallBack, mode);
        Log.i(LOG_TAG, "openDevice(" + portName + ",param,callback," + mode + ") end.ret:" + ret);
        return ret;
    }

    /**
     * Used by AudioRp150Manager.openDevice in transport mode 1 to register the manager as the
     * callback.
     */
    public int openDevice(String portName, CommunicationCallBack commCallBack) {
        Log.i(LOG_TAG, "openDevice(" + portName + ",callback)...");
        int ret = jackManager.openDevice(portName, commCallBack);
        Log.i(LOG_TAG, "openDevice(" + portName + ",callback) end.ret:" + ret);
        return ret;
    }

    public int openDevice(String portName,
                          CommunicationCallBack commCallBack,
                          CommunicationManagerBase.CommunicationMode mode) {
        Log.i(LOG_TAG, "openDevice(" + portName + ",callback," + mode + ")...");
        int ret = jackManager.openDevice(portName, commCallBack, mode);
        Log.i(LOG_TAG, "openDevice(" + portName + ",callback" + mode + ") end.ret:" + ret);
        return ret;
    }

    /**
     * The PIN goes to the library, but the log lines print **** in its place.
     */
    public int openDeviceWithSetpin(String portName, String pin, CommunicationCallBack commCallBack) {
        Log.i(LOG_TAG, "openDeviceWithSetpin(" + portName + ", ****,callback)...");
        int ret = jackManager.openDeviceWithSetpin(portName, pin, commCallBack);
        Log.i(LOG_TAG, "openDevice(" + portName + ", ****,callback) end.ret:" + ret);
        return ret;
    }

    public int openDeviceWithSetpin(String portName, String pin,
                                    CommunicationCallBack commCallBack,
                                    CommunicationManagerBase.CommunicationMode mode) {
        Log.i(LOG_TAG, "openDeviceWithSetpin(" + portName + ", ****,callback," + mode + ")...");
        int ret = jackManager.openDeviceWithSetpin(portName, pin, commCallBack, mode);
        Log.i(LOG_TAG, "openDevice(" + portName + ", ****,callback," + mode + ") end.ret:" + ret);
        return ret;
    }

    /**
     * Used for the callback-free send; only the length is logged, and a null cmd throws at
     * cmd.size() before the library is called.
     */
    public int exchangeData(List<Byte> cmd, long timeout) {
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ")...");
        int ret = jackManager.exchangeData(cmd, timeout);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ") end.ret:" + ret);
        return ret;
    }

    /**
     * AudioRp150Manager passes itself as callBack, so the outcome arrives through its onSendOK,
     * onTimeout, onError or onReceive, and the manager waits for those only when this returns 0.
     */
    public int exchangeData(List<Byte> cmd, long timeout, CommunicationCallBack callBack) {
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ",callback)...");
        int ret = jackManager.exchangeData(cmd, timeout, callBack);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ",callback) end.ret:" + ret);
        return ret;
    }

    /**
     * Converts with ResponseUtils.toByteList and reuses the List overload with its logging.
     */
    public int exchangeData(byte[] cmd, long timeout) {
        return exchangeData(ResponseUtils.toByteList(cmd), timeout);
    }

    public int exchangeData(byte[] cmd, long timeout, CommunicationCallBack callBack) {
        return exchangeData(ResponseUtils.toByteList(cmd), timeout, callBack);
    }

    public void closeDevice() {
        Log.i(LOG_TAG, "closeDevice...");
        jackManager.closeDevice();
        Log.i(LOG_TAG, "closeDevice end");
    }

    /**
     * Reached through AudioRp150Manager.setOption; returns the library's boolean without logging.
     */
    public boolean calibrateCommParameter(String portName, CalibrateParamCallback callback) {
        return jackManager.calibrateCommParameter(portName, callback);
    }

    public String getLibVersion() {
        Log.i(LOG_TAG, "getLibVersion()...");
        String ret = AudioJackManager.getLibVersion();
        Log.i(LOG_TAG, "getLibVersion() = " + ret);
        return ret;
    }

    /**
     * The manager's cancelExchange returns this status directly.
     */
    public int cancelExchange() {
        Log.i(LOG_TAG, "cancelExchange()...");
        int ret = jackManager.cancelExchange();
        Log.i(LOG_TAG, "cancelExchange() end.ret:" + ret);
        return ret;
    }

    /**
     * Called by both closeResource and releaseResource of the manager.
     */
    public void closeResource() {
        Log.i(LOG_TAG, "closeResource()...");
        jackManager.closeResource();
        Log.i(LOG_TAG, "closeResource() end");
    }

    /**
     * Called from the manager's release; the device stays open.
     */
    public void stopCalibrate() {
        jackManager.stopCalibrate();
    }
}

/*
 * Wraps an AudioJackManager from the robert comm library, obtained in the constructor, so that
 * each open, exchange, cancel and close call is logged before and after while its return value
 * passes through unchanged. The byte-array exchange overloads convert to a List<Byte> through
 * ResponseUtils.toByteList and reuse the list overloads, so they are logged the same way. A device
 * is opened before data is exchanged and closed afterwards; calibration and its stop are forwarded
 * without logging.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.util.Log;

import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.api.AudioJackManager;
import com.landicorp.robert.comm.api.CalibrateParamCallback;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.test.message.ResponseUtils;

import java.util.List;

public class AudioNativeUtils {
    /**
     * Set once in the constructor from AudioJackManager.getInstance with the given context; every
     * method except getLibVersion goes through it.
     */
    AudioJackManager jackManager;
    private static final String LOG_TAG = "landi_tag_mpaylib_AudioNativeUtils";

    public AudioNativeUtils(Context ctx) {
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

    /**
     * Passes the callback and communication mode to the library as given; the log line prints the
     * mode through its toString.
     */
    public int openDevice(String portName,
                          CommParameter commParam,
                          CommunicationCallBack commCallBack,
                          CommunicationManagerBase.CommunicationMode mode) {
        Log.i(LOG_TAG, "openDevice(" + portName + ",param,callback," + mode + ")...");
        int ret = jackManager.openDevice(portName, commParam, commCallBack, mode);
        Log.i(LOG_TAG, "openDevice(" + portName + ",param,callback," + mode + ") end.ret:" + ret);
        return ret;
    }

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
     * The PIN goes to the library, but both log lines print **** in its place, so the value itself
     * is never logged.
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

    public int exchangeData(List<Byte> cmd, long timeout) {
        // Only the command length is logged, not its bytes; a null cmd throws at cmd.size() before
        // the library is called.
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ")...");
        int ret = jackManager.exchangeData(cmd, timeout);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ") end.ret:" + ret);
        return ret;
    }

    public int exchangeData(List<Byte> cmd, long timeout, CommunicationCallBack callBack) {
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ",callback)...");
        int ret = jackManager.exchangeData(cmd, timeout, callBack);
        Log.i(LOG_TAG, "exchangeData(cmd length:" + cmd.size() + " ," + timeout + ",callback) end.ret:" + ret);
        return ret;
    }

    /**
     * Converts the array with ResponseUtils.toByteList and goes through the List overload, so the
     * same logging and return value apply.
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
     * Not logged; the boolean comes straight from the library.
     */
    public boolean calibrateCommParameter(String portName, CalibrateParamCallback callback) {
        return jackManager.calibrateCommParameter(portName, callback);
    }

    public String getLibVersion() {
        Log.i(LOG_TAG, "getLibVersion()...");
        // A static library call, so it does not need an opened device or this instance's manager.
        String ret = AudioJackManager.getLibVersion();
        Log.i(LOG_TAG, "getLibVersion() = " + ret);
        return ret;
    }

    public int cancelExchange() {
        Log.i(LOG_TAG, "cancelExchange()...");
        int ret = jackManager.cancelExchange();
        Log.i(LOG_TAG, "cancelExchange() end.ret:" + ret);
        return ret;
    }

    /**
     * closeResource is a separate library call from closeDevice; this wrapper never calls one from
     * the other.
     */
    public void closeResource() {
        Log.i(LOG_TAG, "closeResource()...");
        jackManager.closeResource();
        Log.i(LOG_TAG, "closeResource() end");
    }

    /**
     * Forwarded without logging; this class keeps no calibration state of its own.
     */
    public void stopCalibrate() {
        jackManager.stopCalibrate();
    }
}

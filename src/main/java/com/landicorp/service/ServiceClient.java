/*
 * Process-wide singleton that wraps the remote AndComLibAidl service. bindService binds by action
 * and the binder arrives later in AidlServiceConnection, so calls made before that are skipped.
 * Each wrapper runs the remote call only on a Landi device with a non-null proxy, catches
 * RemoteException and falls back to a default.
 */
package com.landicorp.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.landicorp.log.LandiLog;
import com.landicorp.system.DeviceInfo2;

/**
 * 后台服务客户端
 */
public class ServiceClient {

    private final  static String TAG = "landi_tag_andcomlib_ServiceDo";

    Context context;
    AidlServiceConnection connection;
    private static ServiceClient instance = null;
    private static final int TIMEOUT_MS=30*1000;

    private ServiceClient(Context context) {
        this.context = context;
        connection = new AidlServiceConnection(context);
    }

    /**
     * The first call's context is kept; later calls return the same instance whatever context they
     * pass.
     */
    public static ServiceClient getInstance(Context context){
        if(instance ==null){
            instance =new ServiceClient(context);
        }
        return instance;
    }

    private boolean isLandiDevice() {
        if(DeviceInfo2.isLandiDevice()){
            return true;
        }
        return false;
    }

    public void bindService(){
        LandiLog.e(TAG,"bindService...");
        Intent i=new Intent();
        i.setAction("com.landicorp.aidl.AndComLibAidl");
        // Android 5+ binds explicit intents only: name the service that answers the action.
        ResolveInfo service = context.getPackageManager().resolveService(i, 0);
        if (service != null) i.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
        // BIND_AUTO_CREATE creates the service if needed; the proxy only becomes available when
        // onServiceConnected runs.
        context.bindService(i,connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(){
        if(connection==null) return;
        LandiLog.e(TAG,"unBindService...");
        // Android throws IllegalArgumentException if this connection was never bound, so
        // bindService must come first.
        context.unbindService(connection);
    }

    /**
     * The pattern below is shared by every wrapper: on a non-Landi platform, before the service
     * is bound, or when the remote call fails, the call is skipped, and boolean methods then
     * return false.
     */
    public void setParam(int cmdId, int value) {
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.setParam(cmdId, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the remote result, or false when the call was skipped or threw.
     */
    public boolean openDevice(String mDeviceID) {
        boolean ret=false;
        try {
            if(isLandiDevice() && connection.aidlService != null)
                ret= connection.aidlService.openDevice(mDeviceID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean sendData(String mDeviceID, byte[] senddata) {
        return false;
    }

    public boolean setState(boolean state) {
        boolean ret=false;
        try {
            if(isLandiDevice() && connection.aidlService != null)
                ret= connection.aidlService.setState(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void closeDevice(String mDeviceID) {
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.closeDevice(mDeviceID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean setFlag(boolean flag) {
        boolean ret=false;
        try {
            if(isLandiDevice() && connection.aidlService != null)
                ret= connection.aidlService.setFlag(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean initDevice() {
        try {
            if(isLandiDevice() && connection.aidlService != null) {
                // The remote call returns nothing, so true only means the call was issued without
                // a RemoteException.
                connection.aidlService.initDevice();
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkDevice(String mDeviceID) {
        boolean ret=false;
        try {
            if(isLandiDevice() && connection.aidlService != null)
                ret= connection.aidlService.checkDevice(mDeviceID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean setMode(boolean mode) {
        try {
            if(isLandiDevice() && connection.aidlService != null) {
                // Like initDevice, true only records that the remote call was issued.
                connection.aidlService.setMode(mode);
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void resetDevice() {
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.resetDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAirplaneMode(boolean enable){
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.setAirplaneMode(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled){
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.setEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void release() {
        try {
            if(isLandiDevice() && connection.aidlService != null)
                connection.aidlService.release();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

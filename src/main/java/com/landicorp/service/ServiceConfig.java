/*
 * Static entry point for the background service. bind creates the ServiceClient singleton and
 * binds only on Landi hardware. AidlServiceConnection reports the link through setServerConnected,
 * and isServerConnected reads that flag back.
 */
package com.landicorp.service;

import android.content.Context;

import com.landicorp.log.LandiLog;
import com.landicorp.system.DeviceInfo2;

/**
 * 配置后台服务
 */
public class ServiceConfig {
    private final static String TAG = "landi_tag_andcomlib_ServiceConfig";

    /**
     * Null until bind is called; getClient returns it as is.
     */
    private static ServiceClient client = null;

    /**
     * Stays false until onServiceConnected calls setServerConnected(true).
     */
    private static boolean serverConnected = false;

    /**
     * 解绑service
     */
    public static void unbind(){
        // client is set only by bind, so bind must have run before unbind.
        if (DeviceInfo2.isLandiDevice()){
            client.unbindService();
        }
    }

    /**
     * 绑定service
     * @param context
     */
    public static void bind(Context context){
        // The client is created on every device, but only Landi hardware actually binds, so its
        // wrappers stay inert elsewhere.
        client = ServiceClient.getInstance(context);
        if (DeviceInfo2.isLandiDevice()){
            client.bindService();

        }else{
            LandiLog.e(TAG,"is not landi device,doesn't do bind service");
        }
    }


    public static void setServerConnected(boolean isConnect){
        LandiLog.e(TAG,"setServerConnectState("+isConnect+")");
        serverConnected=isConnect;
    }

    public static ServiceClient getClient() {
        return client;
    }

    public static boolean isServerConnected(){
        LandiLog.e(TAG,"isServerConnect:"+serverConnected);
        return serverConnected;
    }
}

/*
 * Receives the binder for the AndComLibAidl service and keeps it as a proxy in aidlService. It
 * also mirrors the bind state into ServiceConfig. ServiceClient checks aidlService before each
 * remote call; the field is null until onServiceConnected and again after onServiceDisconnected.
 */
package com.landicorp.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.landicorp.aidl.AndComLibAidl;
import com.landicorp.log.LandiLog;

/**
 * aidl connection
 */
public class AidlServiceConnection  implements ServiceConnection{

    private static final String TAG = "landi_tag_andcomlib_serviceConnect";
    public AndComLibAidl aidlService = null;
    Context context;
    public AidlServiceConnection(Context context) {
        this.context = context;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LandiLog.e(TAG,"onServiceConnected");
        // asInterface wraps the binder in a proxy, or returns the local object when the service
        // runs in the same process.
        aidlService = AndComLibAidl.Stub.asInterface(service);
        ServiceConfig.setServerConnected(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LandiLog.e(TAG,"onServiceDisconnected");
        // Clearing the proxy makes every ServiceClient wrapper skip its remote call.
        aidlService = null;
        ServiceConfig.setServerConnected(false);
    }
}

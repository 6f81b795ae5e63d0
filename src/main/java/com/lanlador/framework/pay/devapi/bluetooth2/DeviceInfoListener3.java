/*
 * Handles the reader's answer to the device-info request made by ReadSerialThread and stores the
 * serial number on the shared LandiCardReader. In mode 1 the serial must start with a configured
 * prefix before page 5 opens. In mode 2 it must match the logged-in user's POS id before card
 * search or handler message 5 follows. Each failure is shown as both a status and a toast message.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;

class DeviceInfoListener3 implements BasicReaderListeners.GetDeviceInfoListener
{
	final ReadSerialThread thread;
	
	DeviceInfoListener3(ReadSerialThread thread)
	{
		super();
		this.thread = thread;
	}
	/**
	 * @param errCode the err 错误码
	 * @param errDesc the err desc 错误描述
	 */
	@Override
	public void onError(int errCode, String errDesc)
	{
		// A failed request only reports the error (failed to read the serial, reopen the page);
		// the serial stays unchanged and nothing is retried here.
		Log.d("LiandiM15Service", "getDeviceInfo-onError,errCode:" + errCode + ",errDesc:" + errDesc);

		thread.reader.payCallback.sendMessage(thread.reader.payCallback.statusMessage("获取序列号失败,请重新打开页面再试"));
        thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("获取序列号失败,请重新打开页面再试"));
	}

	/**
	 * @param deviceInfo the device info 机具信息
	 */
	@Override
	public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo)
	{
		Log.d("LiandiM15Service", "getDeviceInfo-onGetDeviceInfoSucc,deviceSN:" + deviceInfo.deviceSN);
        
        // This overwrites the reader's empty default, so a null serial from the device is stored
        // and then takes the failure branch below.
        thread.reader.deviceSN = deviceInfo.deviceSN;

        if (thread.reader.deviceSN != null) {
        	Log.i("LiandiM15Service", "ksn  = " + thread.reader.deviceSN);
        	
        	// Modes other than 1 and 2 take neither branch, so nothing further happens after the
        	// serial is stored.
        	if (thread.reader.mode == 1) {
                Bundle b = new Bundle();
                b.putString("posid", thread.reader.deviceSN);
                b.putInt("fromAct", thread.reader.fromAct);
                
                // The serial passes if it begins with any entry of AppEnv's devicePrefixes;
                // otherwise binding is refused as a mismatched device.
                if (PayUtils.startsWithAny(thread.reader.deviceSN, AppEnv.getInstance().devicePrefixes)) {
                    UiEnv.getInstance().openPage(5, b);
                    thread.reader.activity.finish();
                } else {
                    thread.reader.payCallback.sendMessage(thread.reader.payCallback.statusMessage("不匹配的设备,不能绑定"));
                    thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("不匹配的设备,不能绑定"));
                }
        	} else if (thread.reader.mode == 2) {
            	 // A logged-in user is required, and that user's POS id must equal this serial
            	 // exactly; a different reader is refused with a request to change devices.
            	 if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(thread.reader.deviceSN)) {
            		 // If DeviceApi.isEnabledFor accepts the serial, the card wait starts now;
            		 // otherwise message 5 makes the handler run SignInTask2.
            		 if (DeviceApi.isEnabledFor(thread.reader.deviceSN)) {
            			 thread.reader.searchCard();
            		 } else {
            			 thread.reader.handler.sendEmptyMessage(5);
            		 }
            	 } else {
            		 thread.reader.payCallback.sendMessage(thread.reader.payCallback.statusMessage("此设备与绑定的不一致,请更换设备"));
            		 thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("此设备与绑定的不一致,请更换设备"));
            	 }
        	}
        } else {
            thread.reader.payCallback.sendMessage(thread.reader.payCallback.statusMessage("获取序列号失败,请重新打开页面再试"));
            thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("获取序列号失败,请重新打开页面再试"));
        }
        
        
	}
}

/*
 * Background thread that reports the given MAC address to a fixed server endpoint through
 * AdiConnector, then logs the returned result.
 */
package com.cylalix.adi;

import android.util.Log;

final class UploadThread extends Thread {
	final String mac;
	
	UploadThread(String m){
		this.mac = m;
	}
	
	@Override
	public void run() {
		String result = AdiConnector.uploadUnsupportPhone("1",mac, "http://203.0.113.10:5001/DeviceConfigsServer/uploadUnsupportPhone");
		Log.d(AdiConnector.TAG,"上传音频连接失败的手机信息到服务器："+result);
	}
}

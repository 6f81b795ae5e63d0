/*
 * Lets a device-info request answer a user-data request. Success hands the caller only the reply's
 * clientSN, and an error goes to the same caller listener unchanged.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;

/**
 * 获取用户数据：返回设备信息中的clientSN
 */
class UserDataFromDeviceInfoListener implements BasicReaderListeners.GetDeviceInfoListener {
	/**
	 * Turns a device-info reply into a user-data reply that carries clientSN. Errors are
	 * forwarded to the user-data listener.
	 */
	UserDataFromDeviceInfoListener(LandiMPos landiMPos, final BasicReaderListeners.GetUserDataListener listener){
		owner=landiMPos;
		this.listener=listener;
	}
	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

	@Override
	public void onGetDeviceInfoSucc(
			MPosDeviceInfo mposDeviceInfo) {
		// Every other field of the device info is dropped.
		listener.onGetUserDataSucc(mposDeviceInfo.clientSN);
	}
	final LandiMPos owner;
	private final BasicReaderListeners.GetUserDataListener listener;

}

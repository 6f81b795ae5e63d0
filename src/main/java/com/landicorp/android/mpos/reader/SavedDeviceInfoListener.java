/*
 * Wraps the caller's device-info listener. On success it overwrites macAddress and macName in the
 * reply with the values saved in the owner's preferences, when there are any, then forwards the
 * reply. Errors pass through untouched.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;

/**
 * 获取设备信息，补充已保存的设备名称和地址
 */
class SavedDeviceInfoListener implements BasicReaderListeners.GetDeviceInfoListener {
	 final LandiMPos owner;
	private final BasicReaderListeners.GetDeviceInfoListener listener;

	SavedDeviceInfoListener(LandiMPos landiMPos, final BasicReaderListeners.GetDeviceInfoListener lin) {
	owner=landiMPos;
	listener=lin;
}

	@Override
	public void onGetDeviceInfoSucc(final MPosDeviceInfo deviceInfo) {
			// shPreferenece is null until openDevice has run. The saved fields are only added when
			// a name has been stored.
			if(owner.shPreferenece!=null) {
				// Presence is checked on MacName only; for example a file holding just MacAddress
				// leaves the device's own fields in place.
				if(owner.shPreferenece.contains("MacName")) {
			    // An empty string is used when the address key is missing but the name key is
			    // present.
			    String macAddress=owner.shPreferenece.getString("MacAddress", "");
			    String macName=owner.shPreferenece.getString("MacName", "");
			    deviceInfo.macAddress=macAddress;
			    deviceInfo.macName=macName;
			}
		}
			listener.onGetDeviceInfoSucc(deviceInfo);
	}

	@Override
	public void onError(final int errCode, final String msg) {
				listener.onError(errCode, msg);
	}

}

/*
 * Receives the result of the SDK open started by OpenDeviceCallback and reaches the reader through
 * that callback. A failure shows the same reinsert-the-reader messages as an exception in the
 * callback. Success continues with getKsn to read the device serial.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;

class OpenDeviceListener implements BasicReaderListeners.OpenDeviceListener
{

	final OpenDeviceCallback callback;

	OpenDeviceListener(OpenDeviceCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void openFail() {
		Log.d("LiandiM15Service", "openDevice-openFail");
		
		callback.reader.payCallback.sendMessage(callback.reader.payCallback.toastMessage("刷卡器连接失败,请重新插入"));
		callback.reader.payCallback.sendMessage(callback.reader.payCallback.statusMessage("刷卡器连接失败,请重新插入"));
	}

	@Override
	public void openSucc() {
        Log.d("LiandiM15Service", "openDevice-openSucc");

        callback.reader.getKsn();
	}
}

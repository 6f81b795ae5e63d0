/*
 * Wraps the caller's close listener so that a successful close first wipes the owner's saved
 * device preferences and only then notifies the caller.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 关闭设备后清除保存的设备信息
 */
class ClearDeviceOnCloseListener implements BasicReaderListeners.CloseDeviceListener {
	 final LandiMPos owner;
	private final BasicReaderListeners.CloseDeviceListener listener;

	ClearDeviceOnCloseListener(LandiMPos landiMPos, final BasicReaderListeners.CloseDeviceListener listener){
	owner=landiMPos;
	this.listener=listener;
}

	@Override
	public void closeSucc() {
		// Clears the whole preferences file, not just the name and address. It is skipped when
		// openDevice never ran.
		if(owner.shPreferenece!=null)
		{
			// commit writes synchronously, so the data is already gone when the caller's closeSucc
			// runs.
			owner.shPreferenece.edit().clear().commit();
		}
		listener.closeSucc();
	}

}

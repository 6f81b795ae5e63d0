/*
 * Wraps the caller's destroy listener so that a successful destroy first drops the static reader
 * instance and the owner's basicReader, then notifies the caller.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 销毁设备后释放单例
 */
class ReleaseOnDestroyListener implements BasicReaderListeners.DestroyDeviceListener {
	final  LandiMPos owner;
	private final BasicReaderListeners.DestroyDeviceListener listener;

	ReleaseOnDestroyListener(LandiMPos landiMPos, final BasicReaderListeners.DestroyDeviceListener l) {
		owner=landiMPos;
		listener=l;
	}

	@Override
	public void destroySucc() {
		// Clears the singleton so the next getInstance builds a new wrapper.
		LandiMPos.mBasicSimpleReader=null;
		owner.basicReader=null;
		listener.destroySucc();
	}

}

package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for destroying device
 * 
 */
public abstract interface BasicReaderListeners$DestroyDeviceListener {
	/**
	 * Called once closing finishes; the reader is released right after this returns.
	 */
	void destroySucc();
}

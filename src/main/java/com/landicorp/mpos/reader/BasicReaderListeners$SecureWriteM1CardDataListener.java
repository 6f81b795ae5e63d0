package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for writing M1 data
 * 
*/
public abstract interface BasicReaderListeners$SecureWriteM1CardDataListener extends OnErrorListener {
	/**
	 * Signals that the write to the M1 card completed.
	 */
	void onSecureWriteM1CardDataSucc();
}

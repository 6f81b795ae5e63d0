package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for setting Aid version
 * 
 */
public abstract interface BasicReaderListeners$SetAidVersionListener extends OnErrorListener {
	/**
	 * Signals that the device accepted the AID version.
	 */
	void onSetAidVersionSucc();
}

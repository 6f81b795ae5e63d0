package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for setting public key version
 * 
 */
public abstract interface BasicReaderListeners$SetPubKeyVersionListener extends OnErrorListener {
	/**
	 * Signals that the device accepted the public key version.
	 */
	void onSetPubKeyVersionSucc();
}

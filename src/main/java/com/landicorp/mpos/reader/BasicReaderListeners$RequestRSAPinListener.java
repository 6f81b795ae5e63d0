package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for inputing password(RSA)
 * 
 */
public abstract interface BasicReaderListeners$RequestRSAPinListener extends OnErrorListener {
	/**
	 * Delivers the PIN block as RSA data along with the entered PIN length.
	 */
	void onRequestRSAPinSucc(byte[] rsaData, int pinLength);
}

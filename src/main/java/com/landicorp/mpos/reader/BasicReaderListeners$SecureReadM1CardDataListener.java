package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for reading M1 data
 * 
 */
public abstract interface BasicReaderListeners$SecureReadM1CardDataListener extends OnErrorListener {
	/**
	 * Delivers the block bytes read from an M1 card.
	 */
	void onSecureReadM1CardDataSucc(byte[] data);
}

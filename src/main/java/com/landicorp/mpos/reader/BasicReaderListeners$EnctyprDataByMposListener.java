package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for encrypting data
 * 
 */
public abstract interface BasicReaderListeners$EnctyprDataByMposListener extends OnErrorListener {
	/**
	 * Receives the ciphertext bytes the device produced from the submitted data.
	 */
	void onEncryptDataByMposSucc(byte[] cipher);
}

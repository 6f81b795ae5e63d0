package com.landicorp.mpos.reader;

/**
 * @Description:the Listener for decrypting data
 * 
 */
public abstract interface BasicReaderListeners$DecryptDataByMposListener extends OnErrorListener {
	/**
	 * Receives the plaintext bytes the device produced from the submitted data.
	 */
	void onDecryptDataByMposSucc(byte[] plain);

}

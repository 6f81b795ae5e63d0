package com.landicorp.mpos.reader;

/**
 * @Description: 输密接口
 * 
 */
public abstract interface BasicReaderListeners$YJ_InputPinListener extends OnErrorListener {
	/**
	 * Delivers the encrypted PIN together with the key serial number it goes with.
	 */
	void onInputPinSucc(byte[] encryptedPin,byte[] ksn);
}

package com.landicorp.mpos.reader;

/**
 * Encryption mode selector; the constant names are used as they stand.
 */
public enum BasicReaderListeners$CryptType {
	CRYPT_A, CRYPT_B
}

/*
 * Decrypts a hex-encoded block with a hex-encoded key and returns the result as hex. The key is
 * made 24 bytes long by expandKey. The cipher transformation and key algorithm names are put
 * together at run time from byte arrays in ResponseHandler, EmvSwipeController2 and AudioSender.
 * Every step runs on the caller's thread, and nothing is stored between calls.
 */
package com.bbpos.audio;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts data with an 8, 16 or 24 byte key expanded to 24 bytes.
 * <p>
 * The cipher transformation and key algorithm names are assembled from
 * byte arrays held by other classes. After decryption, every byte from
 * the ninth on is XORed with the ciphertext byte eight positions before it.
 * Returns {@code null} if decryption fails.
 * </p>
 */
final class CryptoUtil {

    protected static final byte[] KEY_BYTES = {0x5C, (byte)0xab, 0x6C, (byte)0x9D,
            0x31, 0x7E, 0x5B, (byte)0xEC};

    /**
     * Both arguments must be valid even-length hex. A null from decrypt is passed on as null, not
     * as an empty string.
     */
    protected static String decryptHex(String pHex, String pKey) {
        byte[] decrypted = decrypt(hexToBytes(pHex), hexToBytes(pKey));
        return decrypted == null ? null : bytesToHex(decrypted);
    }

    /**
     * Each pair of characters becomes one byte, for example "a5" becomes (byte)0xa5. An odd-length
     * string makes the last substring run past the end and throw, and a character that is not hex
     * throws NumberFormatException; neither is caught here.
     */
    private static byte[] hexToBytes(String hex) {
        byte b[] = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            b[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return b;
    }

    /**
     * An 8-byte key K is repeated as K K K, and a 16-byte key K1 K2 is laid out as K1 K2 K1. For
     * any other length except 24 the returned array is left unfilled.
     */
    private static byte[] expandKey(byte[] pKey) {
        byte[] nKey = new byte[24];

        if (pKey.length == 8) {
            for (int i = 0; i < 8; i++) {
                nKey[i] = pKey[i];
                nKey[i + 8] = pKey[i];
                nKey[i + 16] = pKey[i];
            }
        }
        else if (pKey.length == 16) {
            for (int i = 0; i < 8; i++) {
                nKey[i] = pKey[i];
                nKey[i + 8] = pKey[i + 8];
                nKey[i + 16] = pKey[i];
            }
        }
        else if (pKey.length == 24) {
            for (int i = 0; i < 24; i++) {
                nKey[i] = pKey[i];
            }
        }

        return nKey;
    }

    protected static byte[] decrypt(byte[] pBytes, byte[] pKey) {
        // The buffer is fixed at 21 bytes, so the three source arrays together must fit in 21
        // bytes or arraycopy throws; any bytes not filled stay zero.
        byte[] cipherSpec = new byte[21];
        System.arraycopy(ResponseHandler.cipherSpec, 0, cipherSpec, 0, ResponseHandler.cipherSpec.length);
        System.arraycopy(EmvSwipeController2.fixedBytes, 0, cipherSpec, ResponseHandler.cipherSpec.length, EmvSwipeController2.fixedBytes.length);
        System.arraycopy(AudioSender.ID_BYTES, 0, cipherSpec, ResponseHandler.cipherSpec.length + EmvSwipeController2.fixedBytes.length, AudioSender.ID_BYTES.length);

        byte[] algorithmChars = new byte[7];
        // Only the first six bytes of ResponseHandler.cipherSpec are copied into this seven-byte
        // array.
        System.arraycopy(ResponseHandler.cipherSpec, 0, algorithmChars, 0, algorithmChars.length - 1);

        byte[] keySpecBytes = expandKey(pKey);
        SecretKeySpec keySpec = new SecretKeySpec(keySpecBytes, new String(algorithmChars));
        byte[] decryptedBytes = null;

        try {
            // The bytes are turned into a String with the platform default charset.
            Cipher cipher = Cipher.getInstance(new String(cipherSpec));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decryptedBytes = cipher.doFinal(pBytes);

            // Starting at index 8 leaves the first eight output bytes as the cipher returned them;
            // output byte 8 is combined with input byte 0, byte 9 with input byte 1, and so on.
            for (int i = 8; i < decryptedBytes.length; i++) {
                decryptedBytes[i] ^= pBytes[i - 8];
            }
        }
        catch (NoSuchPaddingException e) {
        }
        catch (NoSuchAlgorithmException e) {
        }
        catch (InvalidKeyException e) {
        }
        catch (BadPaddingException e) {
        }
        catch (IllegalBlockSizeException e) {
        }

        // Every checked cipher exception is dropped, so any setup or decryption failure leaves the
        // result null.
        return decryptedBytes;
    }

    /**
     * Each byte becomes two lower-case hex digits, and the & 0xf removes sign extension. For
     * example (byte)0xab becomes "ab", not a negative number.
     */
    private static String bytesToHex(byte[] in) {
        String output = "";
        for (int i = 0; i < in.length; i++) {
            output += Integer.toString((in[i] >> 4) & 0xf, 16);
            output += Integer.toString((in[i] & 0xf) & 0xf, 16);
        }
        return output;
    }

}

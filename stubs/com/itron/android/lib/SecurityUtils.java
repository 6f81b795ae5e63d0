/*
 * Stand-in for the itron SDK's key helpers (com.itron.android.lib.SecurityUtils), which are not in
 * the tree: session key derivation (key XOR factor, the factor repeated) and triple DES in CBC mode
 * with a zero IV.
 */
package com.itron.android.lib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {

    public byte[] subKey(byte[] key, byte[] factor) {
        byte[] result = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            result[i] = (byte) (key[i] ^ factor[i % factor.length]);
        }
        return result;
    }

    public byte[] encryptoCBCKey2(byte[] data, byte[] key) {
        return cbc(Cipher.ENCRYPT_MODE, data, key);
    }

    public byte[] decryptoCBCKey2(byte[] data, byte[] key) {
        return cbc(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] cbc(int mode, byte[] data, byte[] key) {
        try {
            byte[] full = new byte[24];
            System.arraycopy(key, 0, full, 0, 16);
            System.arraycopy(key, 0, full, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(full, "DESede"), new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

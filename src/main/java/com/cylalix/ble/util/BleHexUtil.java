/*
 * Converts byte arrays to lowercase hexadecimal text, two digits per byte.
 */
package com.cylalix.ble.util;

public class BleHexUtil {
	private static String TAG = BleHexUtil.class.getSimpleName();
	public static String toHexString(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuffer retstring = new StringBuffer();
		for (byte bval : b) {
			// Masking with 0xFF treats the byte as unsigned, so (byte)0x0A gives "0a" and
			// (byte)0xFF gives "ff" rather than a negative value.
			if ((bval & 0xFF) < 0x10) {
				retstring.append('0');
			}
			retstring.append(Integer.toHexString((bval & 0xFF)));
		}
		return retstring.toString();
	}
	
    /**
     * Converts only the first prefix_length bytes, and returns null, not an empty string, for null
     * or empty input or a non-positive length.
     */
    public static String toHexPrefix(byte[] bytes, int prefix_length) {
        StringBuilder buf = new StringBuilder("");
        if (bytes != null && bytes.length > 0 && prefix_length > 0) {

            for (int m = 0; m < prefix_length; m ++) {
                String hs = Integer.toHexString(bytes[m]&0xff);
                if (hs.length() < 2) {
                    buf.append(0);
                }
                buf.append(hs);
            }
        } else {
            return null;
        }
        return buf.toString();
    }
	
	
}

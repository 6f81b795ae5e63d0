/*
 * Converts the first len bytes into two lowercase hex digits each, so {0x50, 0x02} becomes "5002".
 * Null data, empty data or a non-positive len yields null.
 */
package com.cylalix.ccid;

public class HexUtil {
	public static String version = "2.0";
	public static String buildVersion ="2.0R1018";
	private static boolean enabled=true;
	private static final byte[] hexDigits = "0123456789ABCDEF".getBytes();
	public static String toHexString(byte[] data, int len) {
         StringBuilder sb = new StringBuilder("");
         if (data ==null || data.length<=0||len<=0) {
			return null;
		}
         int i;
         int v;
         for (i=0; i < len; i ++) {
            // Masking makes the byte unsigned, so -1 prints as ff.
            v = data [i]&0xff;
            String s = Integer.toHexString (v);
            if( s.length()<2) {
                sb.append(0);
            }
            if(enabled==true ){
                sb.append(s);
            }
        }    
            return sb.toString (); 
        }
}

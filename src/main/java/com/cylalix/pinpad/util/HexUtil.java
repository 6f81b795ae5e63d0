/*
 * Converts between byte arrays and hex strings; output digits are lowercase, and input accepts
 * either case.
 */
package com.cylalix.pinpad.util;

public class HexUtil {
	private static String HEX_CHARS = "0123456789ABCDEF";

	public static String toHexString(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuffer retstring = new StringBuffer();
		for (byte bval : b) {
			if ((bval & 0xFF) < 0x10) {
				retstring.append('0');
			}
			retstring.append(Integer.toHexString((bval & 0xFF)));
		}
		return retstring.toString();
	}
	
	/**
	 * Returns null for null, empty or odd-length text. For example, "0aFF" gives {0x0A,
	 * (byte)0xFF}, and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] fromHexString(String s){
		if(s==null || s.length()==0 || s.length()%2!=0)
			return null;
		byte[] bRet=new byte[s.length()/2];
		StringBuffer buffer=new StringBuffer(s);
		String strTmp;
		int nIndex=0;
		while (nIndex<(buffer.length()-1)){
			strTmp=s.substring(nIndex, nIndex+2);
			bRet[nIndex/2]=(byte)Integer.parseInt(strTmp, 16);
			nIndex+=2;
		}
		return bRet;
	}
}

/*
 * Computes MD5 digests as lowercase hex: md5Hex passes an empty separator to bytesToHex, giving 32
 * characters, which AppUtil uses as cache file names.
 */
package com.lanlador.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密实现类
 */
public class Md5Util {
	/**
	 * md5
	 * 
	 * @param source
	 *            需要加密的字节数组
	 * 
	 *            使用指定的摘要算法来进行摘要，返回摘要结果的16进制表示（字符串）
	 */
	public static String md5Hex(byte[] source) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();

			md5.update(source);
			return bytesToHex(md5.digest(), "");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String bytesToHex(byte[] bytes, String split) {
		StringBuilder sb = new StringBuilder();

		for (byte temp : bytes) {
			// Masking with 0xFF turns byte -1 into 255, giving "ff", and one-character results get
			// a leading zero.
			String str = Integer.toHexString(temp & 0xFF);
			if (str.length() == 1) {
				sb.append("0").append(str).append(split);
			} else {
				sb.append(str).append(split);
			}
		}

		return sb.toString();
	}
}

/*
 * Static helpers for responses. They provide status-word constants in byte and hex-string form, a
 * success check on the last two bytes of a response, conversions between byte[] and List<Byte>,
 * and a lookup of the first non-loopback IPv4 address.
 */
package com.landicorp.test.message;

import android.util.Log;

import com.landicorp.file.FileUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ResponseUtils {
	private static final String TAG = "landi_tag_mpaylib_"
			+ ResponseUtils.class.getSimpleName();

	public static byte[] okStatusBytes = new byte[] { (byte) 0x90, 0x00 };
	public static String okStatus = "9000";
	public static String macErrorStatus = "8e0a";
	public static byte[] macErrorBytes = new byte[] { (byte) 0x8e, 0x0a };
	public static String pinErrorStatus = "c109";
	public static byte[] pinErrorBytes = new byte[] { (byte) 0xc1, 0x09 };
	public static final int SUCCESS_FLAG = 0;

	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in enumeration order; returns null if
			// none exists or if a SocketException occurs.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("here", ex.toString());
		}
		return null;
	}

	/**
	 * Only the final two bytes are compared. Example: {0x01, 0x90, 0x00} gives true, while null or
	 * a single byte gives false.
	 */
	public static boolean isSuccessResponse(byte[] bytes) {
		boolean ret = bytes != null
				&& bytes.length >= 2
				&& FileUtil.bytesEqual(
						new byte[] { bytes[bytes.length - 2],
								bytes[bytes.length - 1] }, okStatusBytes);
		Log.i(TAG, "isExcRet9000 " + ret);
		return ret;
	}

	public static byte[] toByteArray(List<Byte> data) {
		int size = data.size();
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			// Unboxing a null element throws NullPointerException.
			bytes[i] = data.get(i);
		}
		return bytes;
	}
	public static List<Byte> toByteList(final byte[] data) {
		long startTime = System.currentTimeMillis();
		List<Byte> outData = new ArrayList<Byte>();
		outData.clear();
		// A null array throws NullPointerException here; an empty one gives an empty list.
		for (byte i : data) {
			outData.add(i);
		}
		Log.i(TAG, "setCmdList cost time:"
				+ (System.currentTimeMillis() - startTime) + " ms");

		return outData;
	}
}

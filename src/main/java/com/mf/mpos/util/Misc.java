/*
 * Static helpers for byte-level payment data: GBK and UTF-8 text conversion, hex and packed-BCD
 * conversion, C-style memcpy, memset and memcmp on byte arrays, amount and date formatting,
 * two-byte BCD length-prefixed ("LLxx") buffers, BER-style TLV packing and parsing into
 * EmvTlvData, file copying and hex logging. Most byte work goes through memcpy, which shrinks the
 * length to what fits in both arrays instead of throwing. Many results depend on that shrunken
 * count. Text goes through StrToBytes and BytesToStr, which use GBK unless told otherwise. packTlv
 * writes the same length encoding that tlvParseData reads, so tlvGetTagOff and unPackTlv can walk
 * buffers that packTlv built.
 */
package com.mf.mpos.util;

import android.media.SoundPool;
import android.util.Log;

import com.mf.mpos.pub.EmvTlvData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class Misc {

	private static int ic_card_init = 0;

	private static int card_index = 0;

	private static String LOG_TAG = "pub.misc";
	
	private static SoundPool soundPool = null;

	/**
	 * The amount is a count of hundredths, so dividing by 100.00 and formatting with two decimals
	 * turns 12345 into "123.45" and 5 into "0.05".
	 */
	public static String AmountToShow(long amount) {
		return String.format("%.2f", amount / 100.00);
	}

	public static String AmountToShow(String amount) {
		// Any text that does not parse as a long, including null, leaves amt at 0, so the result
		// is "0.00".
		long amt = 0;
		try {
			amt = Long.parseLong(amount);
		} catch (Exception e) {

		}
		return AmountToShow(amt);
	}

	public static String AmountToShow(String amount, int offset, int length) {
		// StrSubString returns "" for a bad range, and this parse is not guarded, so a bad range
		// throws NumberFormatException.
		long amt = Long.parseLong(StrSubString(amount, offset, offset + length));
		return AmountToShow(amt);
	}

	/**
	 * Reads count bytes as one unsigned big-endian number: {0x01, 0x2C} with count 2 gives 1*256 +
	 * 44 = 300.
	 */
	public static int BytesToInt(byte[] bytes, int start, int count) {
		int ret = 0;
		int tempInt = 0;
		for (int i = 0; i < count; i++) {
			// Bytes are signed in Java, so adding 256 maps 0xFF (-1) back to 255 before it is
			// shifted in.
			int bt = (bytes[start + i]);
			if (bt < 0) {
				bt += 256;
			}

			tempInt = (tempInt * 256 + bt);
		}

		ret += tempInt;
		return ret;
	}

	/**
	 * A null array gives "" instead of throwing. Other arrays are decoded whole as GBK.
	 */
	public static String BytesToStr(byte[] bcdStr) {
		String retStr = "";
		if (bcdStr == null) {
			return retStr;
		}

		return BytesToStr(bcdStr, 0, bcdStr.length);
	}

	public static String BytesToStr(byte[] bcdStr, int off, int len) {
		return BytesToStr(bcdStr, off, len, "GBK");
	}

	public static String BytesToStr(byte[] bcdStr, int off, int len,
			String charsetName) {
		String retStr = "";
		// A length of zero or less gives "". getByteArray fills any bytes past the end of bcdStr
		// with zeros, so an overlong len decodes trailing zero characters.
		if (len > 0) {
			byte[] tmp = getByteArray(bcdStr, off, len);
			try {
				retStr = new String(tmp, charsetName);
			} catch (UnsupportedEncodingException e) {
				retStr = "";
				e.printStackTrace();
			}
		}
		return retStr;
	}

	/**
	 * Decodes the bytes before the first zero byte as UTF-8, or the whole array if it has no zero.
	 */
	public static String BytesToStrByJni(byte[] bytes) {
		int len = 0;
		for (len = 0; len < bytes.length; len++) {
			if (bytes[len] == 0) {
				break;
			}
		}
		if (len >= bytes.length) {
			len = bytes.length;
		}

		return BytesToStr(bytes, 0, len, "UTF8");
	}

	/**
	 * Scans at most bufSize bytes from offset for a zero byte and decodes the bytes before it as
	 * GBK. The scan indexes bytes directly, so offset + bufSize must stay inside the array unless
	 * a zero comes first.
	 */
	public static String BytesToStrByJniGBK(byte[] bytes, int offset,
			int bufSize) {
		int len = 0;
		for (len = 0; len < bufSize; len++) {
			if (bytes[offset + len] == 0) {
				break;
			}
		}
		if (len >= bufSize) {
			len = bufSize;
		}

		return BytesToStr(bytes, offset, len, "GBK");
	}

	/**
	 * Keeps the first 6 and last 4 characters and replaces those between with '*' (byte 42).
	 * "1234567890123456" becomes "123456******3456", while input shorter than 10 bytes gives "".
	 */
	public static String ConvertBankCardFormat(String bankID) {
		byte[] tempbyte = bankID.getBytes();
		int bankLength = tempbyte.length;
		String bankstr = "";
		if (bankLength >= 10) {
			for (int i = 6; i < (bankLength - 4); i++) {
				tempbyte[i] = 42;
			}
			bankstr = BytesToStr(tempbyte);
		}
		return bankstr;
	}

	/**
	 * Each byte holds two decimal digits, the high nibble first. {0x12, 0x34} with len 2 runs
	 * 0*10+1=1, 1*10+2=12, 12*10+3=123, 123*10+4=1234.
	 */
	public static long Ex_BcdtoUint64(byte[] dest, int len) {
		long li64Result, li64Dest;
		if ((dest == null) || (len <= 0)) {
			return 0;
		}
		li64Result = 0;
		int i;
		for (i = 0; i < len; i++) {
			li64Dest = li64Result * 10 + byteToInt(dest[i]) / 16L;
			li64Result = li64Dest * 10 + byteToInt(dest[i]) % 16L;
		}

		return li64Result;
	}

	/**
	 * Turns a six-character yyMMdd string into "20yy/MM/dd". Any other length gives "".
	 */
	public static String Ex_ConvertDate(String date) {
		String retDate = "";
		if (date.length() == 6) {
			retDate += "20";
			retDate += StrSubString(date, 0, 2) + "/";
			retDate += StrSubString(date, 2, 4) + "/";
			retDate += StrSubString(date, 4, 6);
		}
		return retDate;
	}

	/**
	 * Turns a six-character HHmmss string into "HH:mm:ss". Any other length gives "".
	 */
	public static String Ex_ConvertTime(String time) {
		String timeStr = "";
		if (time.length() == 6) {
			timeStr += StrSubString(time, 0, 2) + ":";
			timeStr += StrSubString(time, 2, 4) + ":";
			timeStr += StrSubString(time, 4, 6);
		}

		return timeStr;
	}

	/**
	 * Writes the decimal digits of j into byt12, with zeros after them.
	 */
	public static void Ex_Str_LongToChar12(byte[] byt12, long j) {
		String tmp = String.valueOf(j);
		byte[] btmp = StrToBytes(tmp);
		// Clears 13 bytes, so byt12 should hold at least 13. A shorter array is cleared only up to
		// its end, because memset catches the index error.
		memset(byt12, 0, 12 + 1);
		memcpy(byt12, btmp, btmp.length);
	}

	/**
	 * Returns the index of the first match at or after startPos, or 0 if none is found.
	 */
	public static int FindStrInString(byte[] destBuf, int startPos,
			byte[] findString) {

		for (int i = startPos; i < destBuf.length; i++) {
			if (destBuf[i] == findString[0]) {
				// Only positions whose first byte matches pay for the full comparison. A match
				// that would run past the end of destBuf makes memcmp return -1, so it is not
				// reported.
				if (Misc.memcmp(findString, 0, destBuf, i, findString.length) == 0)
					return i;
			}
		}
		return 0;
	}

	public static String FormatAmountToShow(long amount) {
		return String.format("%.2f", amount / 100.00);
	}

	public static String FormatAmountToShow(String amount) {
		long amt = 0;
		try {
			amt = Long.parseLong(amount);
		} catch (Exception e) {

		}
		return FormatAmountToShow(amt);
	}

	public static String FormatAmountToShow(String amount, int offset, int length) {
		long amt = Long.parseLong(StrSubString(amount, offset, offset + length));
		return FormatAmountToShow(amt);
	}

	/**
	 * Writes srcInt into len bytes, most significant first: 300 with len 2 gives {0x01, 0x2C}.
	 * Higher bytes that do not fit in len are dropped.
	 */
	public static void Int2ToByte(int srcInt, byte[] dest, int offset, int len) {

		int tempInt = 0;
		int i = 0;
		byte[] retbyte = new byte[len];

		tempInt = srcInt;
		for (i = 0; i < len; i++) {
			retbyte[len - i - 1] = (byte) (tempInt % 256);
			tempInt /= 256;
		}
		memcpy(dest, offset, retbyte, 0, len);
	}

	/**
	 * Same as Int2ToByte but least significant first: 300 with len 2 gives {0x2C, 0x01}.
	 */
	public static void Int2ToByteLittleEndian(int srcInt, byte[] dest,
			int offset, int len) {

		int i = 0;
		byte[] retbyte = new byte[len];

		int tempInt = srcInt;
		for (i = 0; i < len; i++) {
			retbyte[i] = (byte) (tempInt % 256);
			tempInt /= 256;
		}

		memcpy(dest, offset, retbyte, 0, len);
	}

	public static byte[] LLxx2Byte(byte[] output) {
		return LLxx2Byte(output, 0);
	}

	/**
	 * Reads a two-byte BCD length at offset and returns the bytes that follow it. Too short an
	 * input, or a header that is not decimal, gives an empty array.
	 */
	public static byte[] LLxx2Byte(byte[] output, int offset) {
		byte[] retByte = new byte[0];
		if ((output != null) && (output.length >= offset + 2)) {

			// Printing both bytes as hex and parsing that as decimal decodes BCD: {0x01, 0x20}
			// gives "0120", which is 120. A nibble of A to F makes parseInt throw.
			String tmp = String.format("%02x%02x", output[offset],
					output[offset + 1]);
			try {
				int i = Integer.parseInt(tmp);

				retByte = new byte[i];
				// If fewer than i bytes follow the header, memcpy copies what exists and the rest
				// of retByte stays zero.
				memcpy(retByte, 0, output, offset + 2, i);
			} catch (NumberFormatException e) {
			}
		}

		return retByte;
	}

	/**
	 * 函数功能说明 : 将Object转化为byte[]。 参数说明: src : 源Object 返回值说明: 返回目标byte[]
	 * */
	public static byte[] ObjectToBytes(Object src) {
		// The type is matched by simple class name. Strings become GBK bytes, and a byte[]
		// argument is returned as that same array, not a copy. An Integer becomes 4 big-endian
		// bytes through Int2ToByte. Null and every other type give an empty array.
		byte[] retBytes = new byte[0];
		if (src != null) {
			String classN = src.getClass().getSimpleName();

			if (classN.compareTo(String.class.getSimpleName()) == 0) {
				String srcS = (String) src;
				try {
					retBytes = srcS.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (classN.compareTo(byte[].class.getSimpleName()) == 0) {
				retBytes = (byte[]) src;
			} else if (classN.compareTo(Integer.class.getSimpleName()) == 0) {
				Integer srcI = (Integer) src;
				retBytes = new byte[4];
				Int2ToByte(srcI, retBytes, 0, 4);
			}

		}

		return retBytes;
	}

	/**
	 * 函数功能说明 : 将参数Object转化为对应的字符串。 参数说明: src : 源Object 返回值说明: 返回目标字符串
	 * */
	public static String ObjectToString(Object src) {
		// Strings are returned as they are, byte arrays are decoded as GBK, and Integer and Long
		// use toString. Null and any other type give "".
		String retBytes = "";
		if (src != null) {
			String classN = src.getClass().getSimpleName();

			if (classN.compareTo(String.class.getSimpleName()) == 0) {
				return (String) src;
			} else if (classN.compareTo(byte[].class.getSimpleName()) == 0) {
				byte[] tmp = (byte[]) src;
				retBytes = BytesToStr(tmp);

				return retBytes;
			} else if (classN.compareTo(Integer.class.getSimpleName()) == 0) {
				Integer srcS = (Integer) src;
				retBytes = srcS.toString();
				return retBytes;
			} else if (classN.compareTo(Long.class.getSimpleName()) == 0) {
				Long srcS = (Long) src;
				retBytes = srcS.toString();
				return retBytes;
			}

		}

		return retBytes;
	}

	/**
	 * 函数功能说明 : 线程睡眠函数，线程将等待指定时间。 参数说明: milSec : 等待的时间，单位为毫秒 返回值说明: 无
	 * */
	public static void Sleep(long milSec) {
		// An interrupt ends the wait early. The exception is printed and not rethrown.
		try {
			Thread.sleep(milSec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 函数功能说明 : 将字符串按GBK编码转换为byte数据后，打包成"LLxx"格式。 参数说明: sourceStr :
	 * 需要打包的字符串。 返回值说明: 返回转换后的LLxx格式的byte数据
	 * */
	public static byte[] Str2LLxx(String sourceStr) {
		// An empty string makes StrToBytes return null, and byte2LLxx turns that into the bare
		// header {0x00, 0x00}.
		byte[] sourceB = StrToBytes(sourceStr);
		return byte2LLxx(sourceB);
	}

	/**
	 * A negative endIndex means "to the end of the string". Any exception, such as a null input or
	 * an index out of range, gives "".
	 */
	public static String StrSubString(String input, int startIndex, int endIndex) {
		String result = "";
		try {
			if (endIndex >= 0) {
				result = input.substring(startIndex, endIndex);
			} else {
				result = input.substring(startIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * An empty string gives null rather than an empty array, and callers such as hex2asc and
	 * packTlv test for that null. A null input throws.
	 */
	public static byte[] StrToBytes(String input) {
		byte[] ret = null;

		if (input.length() > 0) {
			try {
				ret = input.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Returns the GBK bytes followed by one zero byte, so "AB" gives {0x41, 0x42, 0x00}. If GBK is
	 * not available the result is the single byte {0}.
	 */
	public static byte[] StrToJniBytes(String input) {
		byte[] ret = { 0 };

		try {
			byte[] tmp = input.getBytes("GBK");
			ret = new byte[tmp.length + 1];
			memset(ret, 0, ret.length);
			memcpy(ret, tmp, tmp.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 函数功能说明 : 实现源字符串中从第startPosition个字节开始之后的len个字节与data字节数组异或 参数说明: src :
	 * 本函数的异或运算源数据字节数组， 返回运算结果也存放到该字节数组 startPosition : data异或运算的开始的位置 data :
	 * 与src进行异或运算的数据 offset : data中的起始偏移 len : 与data进行异或运算的长度 返回值说明: 无
	 * */
	public static void XorBytes(byte[] src, int startPosition, byte[] data,
			int offset, int len) {
		// Changes src in place. Both ranges must be in bounds, because an index error is not
		// caught here.
		for (int i = 0; i < len; i++) {
			src[startPosition + i] = (byte) (src[startPosition + i] ^ data[offset
					+ i]);
		}
	}

	/**
	 * Decodes len bytes of res as GBK hex text, packs them two characters per byte and writes them
	 * to the start of the fourth argument. size is passed on as the fill mode. Returns len, the
	 * character count, not the number of bytes written.
	 */
	public static int asc2hex(byte[] res, int off, int len, byte[] source,
			int size) {
		String sourceS = BytesToStr(res, off, len);

		byte[] temp = asc2hex(sourceS, len, size);

		memcpy(source, 0, temp, 0, temp.length);
		return len;

	}

	/**
	 * Packs the whole of source, adding a '0' on the right if its length is odd, and copies the
	 * result into res at startIndex. Returns the packed length.
	 */
	public static int asc2hex(byte[] res, int startIndex, String source,
			int retLen, int fillmode) {

		byte[] temp = asc2hex(source, source.length(), 0);
		memcpy(res, startIndex, temp, 0, temp.length);
		return temp.length;
	}

	/**
	 * Like the five-argument form above, but decodes all of res and starts at 0.
	 */
	public static int asc2hex(byte[] res, int len, byte[] source, int size) {

		String sourceS = BytesToStr(res);
		byte[] temp = asc2hex(sourceS, len, size);
		memcpy(source, 0, temp, 0, temp.length);
		return len;
	}

	/**
	 * 函数功能说明: 将十六进制字符串转换为BCD码byte数组。 参数说明: source : 十六进制字符串 retLen :
	 * 字符串的字符个数 fullFillMode : 字符个数为奇数时，该参数为1表示在左侧补"0"，否则在右侧补"0"。
	 * 返回值说明: 返回转换后的byte数组
	 */
	public static byte[] asc2hex(String source, int retLen, int fullFillMode) {
		// An odd count gets one '0' so that every byte has two digits. With "12345" and count 5,
		// mode 1 gives {0x01, 0x23, 0x45} and any other mode gives {0x12, 0x34, 0x50}.
		if (retLen % 2 == 1) {
			if (fullFillMode == 1) {
				source = "0" + source;
			} else {
				source += "0";
			}
		}
		// This works out to (retLen + 1) / 2 bytes, so source should hold no more than retLen
		// characters after padding.
		byte[] numDes = new byte[(retLen + 1) / 2 * 2 / 2];

		int location = 0, i = 0;
		String strDes = "";
		for (i = 0; i < source.length(); i += 2) {

			strDes = StrSubString(source, i, i + 2);
			try {
				// A pair that is not hex leaves its byte at zero. Pairs beyond the array size
				// throw inside the try, are logged and are skipped.
				Integer temp = Integer.decode("0x" + strDes);
				numDes[location] = temp.byteValue();
			} catch (Exception ex) {
				Log.v("error", "asc2hex error");
			}
			location++;
		}

		return numDes;
	}

	/**
	 * 函数功能说明: 截取source中从startIndex开始的retLen个字符，并转换为BCD码byte数组。
	 * fullFillMode : 字符个数为奇数时，该参数为1表示在左侧补"0"，否则在右侧补"0"。 返回值说明: 返回转换后的byte数组
	 */
	public static byte[] asc2hex(String source, int startIndex, int retLen,
			int fullFillMode) {
		// StrSubString gives "" for a range past the end, and that packs to zeros.
		source = StrSubString(source, startIndex, startIndex + retLen);

		return asc2hex(source, retLen, fullFillMode);
	}

	/**
	 * 函数功能说明 : 将变长参数的多个byte数组加上"LL"标签后连接成一个byte数组返回，"LL"中写入的是数组的个数。
	 * 参数说明: fullFillMode : 数据部分的总长度 other : 需要连接的多个byte数组
	 * 返回值说明: 返回"LLxx"格式的byte数据
	 */
	public static byte[] byte2LLxx(int fullFillMode, byte[]... other) {

		// The header holds the number of arrays as a four-digit BCD count, not their total length.
		// fullFillMode sets the data size, and memcpy cuts off anything beyond it.
		byte[] rBuf = new byte[2 + fullFillMode];

		int offset = 0;

		// 添加LL
		byte[] temp = int2hex(other.length, 2, 1);

		// int2hex(n, 2, 1) pads on the left to four digits, so three arrays give the header {0x00,
		// 0x03}.
		offset += memcpy(rBuf, temp, 2);

		// 添加数据内容
		for (byte[] bytes : other) {
			// memcpy returns the count it actually copied, so each array lands right after the
			// last. A null element throws.
			offset += memcpy(rBuf, offset, bytes, 0, bytes.length);
		}

		return rBuf;
	}

	/**
	 * 函数功能说明: 将source字节数组的数据变成打包格式“LLxx” 参数说明: source : 需要进行格式化的原数据
	 * 返回值说明: 将source的长度作为"LL"加到返回的byte []数据中去
	 * 
	 * 示例: 数组src中的数据为【0x01,0x02,0x03,0x04,0x05,0x06】 00 06 01 02 03 04 05 06 执行该函数后,
	 * 返回的内存中的值应该是如下的16进制数据: 返回的数组中的数据为 【0x00，0x06，
	 * 0x01,0x02,0x03,0x04,0x05,0x06】
	 */
	public static byte[] byte2LLxx(byte[] source) {
		// The length is written as four BCD digits: 6 bytes give {0x00, 0x06} and 120 bytes give
		// {0x01, 0x20}. Lengths must stay at or below 9999 to fit.
		byte[] rBuf = null;
		if (source != null) {
			rBuf = new byte[2 + source.length];
			// 添加LL
			byte[] temp = int2hex(source.length, 2, 1);
			memcpy(rBuf, temp, 2);
			// 添加数据内容
			memcpy(rBuf, 2, source, 0, source.length);
		} else {
			// Null input gives the two-byte header for length zero.
			rBuf = new byte[2];
			// 添加LL
			byte[] temp = int2hex(0, 2, 1);
			memcpy(rBuf, temp, 2);
		}

		return rBuf;
	}

	/**
	 * 函数功能说明: 将source指向字节数组src, 将srclen个字节的数据变成打包格式“LLxx” 参数说明: source : 需要进行格式化的原数据内存首地址
	 * srclen : 需要格式化的数据的字节长度 返回值说明: 将srclen字节的数据作为长度加到返回的byte []数据中去
	 * 
	 * 示例: 数组src中的数据为【0x01,0x02,0x03,0x04,0x05,0x06】 00 06 01 02 03 04 05 06 执行该函数后,
	 * 返回的内存中的值应该是如下的16进制数据: 返回的数组中的数据为 【0x00，0x06，
	 * 0x01,0x02,0x03,0x04,0x05,0x06】
	 */
	public static byte[] byte2LLxx(byte[] source, int srclen) {
		// The header always states srclen. If source is null or shorter, the data part stays zero
		// where nothing was copied.
		byte[] rBuf = new byte[2 + srclen];

		// 添加LL
		byte[] temp = int2hex(srclen, 2, 1);
		memcpy(rBuf, temp, 2);
		// 添加数据内容
		if (source != null) {
			memcpy(rBuf, 2, source, 0, srclen);
		}

		return rBuf;
	}

	/**
	 * Maps a signed byte to 0 to 255, so (byte) 0xC8 gives 200.
	 */
	public static int byteToInt(byte b) {
		int bt = b;
		if (bt < 0) {
			bt += 256;
		}
		return bt;

	}

	/**
	 * 函数功能说明 : 将参数中的多个byte数组连接起来，根据指定长度定义一个byte[]数组，
	 * 并且将连接数组的值赋到新的byte[]中。 参数说明: length : 接合后的byte[]的长度 other : 需要接合的
	 * 多个Byte数组 返回值说明: 将接合后的byte[]作为返回值返回。
	 * */

	public static byte[] bytecat(int length, byte[]... other) {
		// The result is exactly length bytes. Arrays that do not fit are cut off, and unused space
		// at the end stays zero. No element may be null.
		int offset = 0;
		byte mbyte[] = new byte[length];
		for (byte[] bs : other) {
			offset += memcpy(mbyte, offset, bs, 0, bs.length);
		}
		return mbyte;
	}

	/**
	 * 函数功能说明 : 检测"集合"中是否含有某字符串s。 参数说明: list : 待判定的目标字符串"集合"。 s :
	 * 用于判定的参数字符串。 返回值说明: 如果存在该字符串返回true，否则返回false。
	 * */
	public static boolean contains(String[] list, String s) {
		// 设置返回值默认值
		boolean ret = false;

		// 循环判定"集合"中是否存在该字符串
		for (int i = 0; i < list.length; i++) {
			// Calls equals on s, so s must not be null. Null elements in the list are simply not
			// matched.
			if (s.equals(list[i])) {
				ret = true;
				break;
			}
		}

		// 返回判定结果
		return ret;
	}

	/**
	 * Returns false if the source file is missing or any I/O error occurs. The target file is
	 * created or overwritten.
	 */
	public static Boolean copyFile(String oldPathFile, String newPathFile) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPathFile);
			if (oldfile.exists()) {
				InputStream inStream = new FileInputStream(oldPathFile);
				FileOutputStream fs = new FileOutputStream(newPathFile);
				byte[] buffer = new byte[1024];
				// read returns -1 only at end of file, and each chunk writes only the byteread
				// bytes that were filled.
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				fs.close();
				inStream.close();

			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Creates newPath, including parents, and copies each file. It recurses into each subfolder.
	 */
	public static Boolean copyFolder(String oldPath, String newPath) {
		try {
			(new File(newPath)).mkdirs();
			File oldFolder = new File(oldPath);
			// list() gives null when oldPath is not a readable directory. The loop then throws,
			// and the catch turns that into false.
			String[] file = oldFolder.list();
			File temp = null;
			for (int i = 0; i < file.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				} else {
					temp = new File(oldPath + File.separator + file[i]);
				}
				if (temp.isFile()) {
					FileInputStream in = new FileInputStream(temp);
					FileOutputStream out = new FileOutputStream(newPath + "/"
							+ temp.getName().toString());
					byte[] buffer = new byte[1024 * 5];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.flush();
					out.close();
					in.close();
				}
				// This tests the entry again even after a file copy, so each entry goes to at most
				// one of the two branches.
				if (temp.isDirectory()) {// 如果是子文件夹
					copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 函数功能说明 : 将参数source字符串按照strWidth的长度进行填充，填充时的字符有fillString参数指定。 如果mode参数为0，则向原字符串左侧进行填充，否则，向右侧。 参数说明:
	 * source : 待填充的原字符串 fillString : 向右或向左填充时需要填充的字符 strWidth : 填充后字符串的最小长度
	 * 返回值说明: 返回填充后的字符串
	 * */
	public static String fillstr(int source, String fillString, int strWidth,
			int mode) {
		// 设置原始字符串

		return fillstr(String.valueOf(source), fillString, strWidth, mode);
	}

	/**
	 * 函数功能说明 : 将参数source字符串按照strWidth的长度进行填充，填充时的字符有fillString参数指定。 如果mode参数为0，则向原字符串左侧进行填充，否则，向右侧。 参数说明:
	 * source : 待填充的原字符串 fillString : 向右或向左填充时需要填充的字符 strWidth : 填充后字符串的最小长度
	 * 返回值说明: 返回填充后的字符串
	 * */
	public static String fillstr(long source, String fillString, int strWidth,
			int mode) {
		// 设置原始字符串
		return fillstr(String.valueOf(source), fillString, strWidth, mode);
	}

	/**
	 * 函数功能说明 : 函数从传递的源数据中获取信息，根据填充标志将传递的信息向左或右进行填充到指定的长度。 参数说明: source : 待填充的原字符串
	 * fillString : 向右或向左填充时需要填充的字符 strWidth : 填充后字符串的最小长度 mode : 填充模式，0 代表 向左填充；
	 * 其他值代表向其右进行填充 返回值说明: 返回填充后的字符串。
	 * */
	public static String fillstr(String source, String fillString,
			int strWidth, int mode) {

		// 获取原始字符串的长度
		int lenDes = source.length() > 0 ? StrToBytes(source).length : 0;
		// fillString must not be empty, since StrToBytes would return null and this line would
		// throw.
		int lenFill = StrToBytes(fillString).length;

		// 循环判定是否已经填充到最大长度
		while (lenDes < strWidth) {
			// 设置已经填充字节后的字符串
			if (mode == 0) {
				source = fillString + source;
			} else {
				source = source + fillString;
			}
			// Width is counted in GBK bytes, and each pass adds the fill's byte length. "5" with
			// "0", width 3 and mode 0 gives "005". A multi-byte fill can go past the width.
			lenDes += lenFill;
		}

		// 返回"填充"结果
		return source;
	}

	/**
	 * 函数功能说明 : 函数从传递的源数据中获取信息，根据信息在源数据中的偏移与信息的长度，获取到对应的数据。 参数说明: src :
	 * 源数据byte数组资源。 startindex : 本次获取信息在源数据中的起始偏移 返回值说明: 将获取到的信息数据作为返回值返回。
	 * */
	public static byte[] getByteArray(byte[] src, int startIndex) {
		// Returns every byte from startIndex to the end of src.
		return getByteArray(src, startIndex, src.length - startIndex);
	}

	/**
	 * 函数功能说明 : 函数从传递的源数据中获取信息，根据信息在源数据中的偏移与信息的长度，获取到对应的数据。 参数说明: src :
	 * 源数据byte数组资源。 startindex : 本次获取信息在源数据中的起始偏移 len : 本次获取信息的的长度 返回值说明: 将获取到的信息数据作为返回值返回。
	 * */
	public static byte[] getByteArray(byte[] src, int startIndex, int len) {
		// Always returns len bytes. Positions past the end of src stay zero, because memcpy copies
		// only what exists.
		byte[] retByte = new byte[len];
		memcpy(retByte, 0, src, startIndex, len);
		return retByte;
	}

	public static byte[] getBytesFill8(byte b[]) {
		// Rounds the length up to a multiple of 8 and pads with zeros: 5 bytes become 8, 8 stay 8
		// and 9 become 16.
		byte[] retbuf = new byte[(b.length + 7) / 8 * 8];
		memset(retbuf, 0, retbuf.length);
		memcpy(retbuf, b, retbuf.length);
		return retbuf;
	}

	/**
	 * Formats the current time with the given SimpleDateFormat pattern.
	 */
	public static String get_date_time(String formatStr) {
		SimpleDateFormat df = new SimpleDateFormat(formatStr);
		Calendar now = Calendar.getInstance();

		Date date = new Date(now.getTimeInMillis());
		String sDate = df.format(date);

		return sDate;

	}

	/**
	 * 函数功能说明 : 将hex格式的byte数组转换为字符串后存入到dest对应的byte数组中。 参数说明: hex : 需要进行格式转换的原byte数组，
	 * start : 本次从原hex数组的起始偏移 hexLen : 本次格式转换的字符长度 flag : 字符长度为奇数时，为1则舍弃首个字符 dest :
	 * 需要存放格式转换结果的byte数组缓存 destIndex : 本次存放格式转换结果的byte缓存的偏移 返回值说明: 成功时返回存放格式转换byte数组的字节长度，
	 * 失败时返回-1.
	 * */
	public static int hex2asc(byte[] hex, int start, int hexLen, int flag,
			byte[] dest, int destIndex) {
		// After slicing, this call resolves to the five-argument overload with the slice as hex,
		// hexLen in the start slot and flag in the hexLen slot. The net effect is that the first
		// hexLen digits of the slice are formatted using flag.
		int len = hex2asc(getByteArray(hex, start, hexLen), hexLen, flag, dest,
				destIndex);
		return len;
	}

	/**
	 * 函数功能说明 : 将hex格式的byte数组转换为字符串后存入到dest对应的byte数组中。 参数说明: hex : 需要进行格式转换的原byte数组，
	 * start : 本次格式转换的字符长度 hexLen : 字符长度为奇数时，为1则舍弃首个字符 dest : 需要存放格式转换结果的byte数组缓存
	 * destIndex : 本次存放格式转换结果的byte缓存的偏移 返回值说明: 成功时返回写入的字节长度，失败时返回-1
	 * */
	public static int hex2asc(byte[] hex, int start, int hexLen, byte[] dest,
			int destIndex) {
		int len = -1;
		// This resolves to hex2asc(byte[], int len, int flag), so start is the digit count and
		// hexLen is the odd-length flag, as the method comment above says.
		String tLen = hex2asc(hex, start, hexLen);
		// An empty result gives null bytes, so nothing is written and -1 is returned.
		byte[] tb = StrToBytes(tLen);
		if (tb != null) {
			memcpy(dest, destIndex, tb, 0, tb.length);
			len = tb.length;
		}
		return len;
	}

	/**
	 * Formats every byte as two uppercase hex digits: {0x1A, 0x02} gives "1A02". Null gives "".
	 */
	public static String hex2asc(byte[] src) {

		if (src == null) {
			return "";
		}
		return hex2asc(src, src.length * 2, 0);
	}

	/**
	 * 函数功能说明 : 将byte中HEX数据转换为字符串后返回，根据标志位来判定是否需要舍弃首个字符。 参数说明: hex :
	 * 需要进行格式转换的原byte数组，len : 返回字符串的长度 flag : len为奇数时，0保留首个字符,1舍弃首个字符
	 * 返回值说明: 将hex数组的字符串返回
	 * */
	public static String hex2asc(byte[] hex, int len, int flag) {
		// An odd digit count still needs a whole byte, so len 3 reads 2 bytes. hex must hold at
		// least that many, because no bounds check is done here.
		int dlen = (len + 1) / 2;

		// 逐字节转换为十六进制字符
		int index = 0;
		String tempFStr = "";
		String destStr = "";
		for (index = 0; index < dlen; index++)
		{
			tempFStr = Integer.toHexString(hex[index] & 0x00FF)
					.toUpperCase();
			if (tempFStr.length() == 1) {
				destStr += ("0" + tempFStr);
			} else {
				destStr += tempFStr;
			}

		}
		// With {0x01, 0x23} and len 3, "0123" becomes "123" when flag is 1 and "012" otherwise.
		if (((len & 1) == 1) && (flag == 1)) {
			// 舍弃首个字符
			destStr = StrSubString(destStr, 1, 1 + len);
		} else {
			destStr = StrSubString(destStr, 0, 0 + len);
		}
		return destStr;
	}

	public static String hex2asc(byte[] hex, int start, int hexLen, int flag) {
		return hex2asc(getByteArray(hex, start, hexLen), hexLen, flag);
	}

	public static String hex2asc(byte hex[], int hexLen, int flag, boolean b) {

		// When b is true, one trailing "F" is removed: {0x12, 0x3F} with len 4 gives "123".
		String result = hex2asc(hex, hexLen, flag);
		if (b) {
			result = Misc.removef(result);
		}
		return result;
	}

	/**
	 * 函数功能说明 : 将参数源int数据按十进制数字转换为BCD格式的byte[]数据。 参数说明: source : 需要进行格式转换的int值，
	 * retLen : 返回的byte长度 fullFillMode : 数字位数不足时，该参数为0表示在右侧补"0"，否则在左侧补"0"。
	 * 返回值说明: 返回转换为BCD码格式的byte数据
	 */
	public static byte[] int2hex(int source, int retLen, int fullFillMode) {
		// Turns the decimal digits into retLen BCD bytes. int2hex(6, 2, 1) gives "0006", which is
		// {0x00, 0x06}, and int2hex(6, 2, 0) gives "6000", which is {0x60, 0x00}.
		String tempStr = String.valueOf(source);

		if ((tempStr.length() < (retLen * 2))) {
			if (fullFillMode == 0) {
				for (int i = 0; i < (retLen * 2 - tempStr.length()); i++) {
					tempStr += "0";
				}
			} else {
				tempStr = String.format("%0" + (retLen * 2) + "d", source);
			}
		}
		// The digit count is always even here, so asc2hex never adds a digit of its own. A number
		// with more than retLen*2 digits keeps only its leading pairs.
		return asc2hex(tempStr, retLen * 2, fullFillMode);
	}

	public static int memcmp(byte[] s1, int off1, String s2, int length) {
		int result = 0;

		// s2 is compared as GBK bytes, and an empty s2 gives null. That makes the compare fail and
		// return -1 for any positive length.
		byte[] tmp = StrToBytes(s2);
		result = memcmp(s1, off1, tmp, 0, length);

		return result;
	}

	/**
	 * 函数功能说明 : 本函数是对传入的source, destination 两个字节数组进行比较，查看两者偏移和长度对应的字节数据的大小。
	 * 参数说明: source : 第一个待比较的byte数组, offsetSource : 第一个待比较数据在byte[]中的偏移量,
	 * destination : 第二个待比较的byte数组, offsetDestination : 第二个待比较数据在byte[]中的偏移量,
	 * length : 本次比较的byte字节的长度； 返回值说明: 如果返回的值为0，说明source对应数据段与destination相应的数据段是相同的
	 * 如果返回的值为1，那么说明从source指向的内存的后length个字节的数据大于destination指向的内存的后length
	 * 个字节的数据 如果返回的值为-1，那么说明从source指向的内存的后length个字节的数据小于destination指向的内存的后length
	 * 个字节的数据
	 * */
	public static int memcmp(byte[] source, int offsetSource,
			byte[] destination, int offsetDestination, int length) {
		// Returns 0 for a length of zero or less.
		int retRes = 0;

		// 循环比较两个数据中的相应的字节数据的大小
		for (int i = 0; i < length; i++) {
			try {
				// Bytes compare as signed values, so 0x80 to 0xFF rank below 0x00 to 0x7F. An
				// index out of range is caught and reported as -1.
				if (source[offsetSource + i] > destination[offsetDestination + i]) {
					retRes = 1;
					break;
				} else if (source[offsetSource + i] < destination[offsetDestination
						+ i]) {
					retRes = -1;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				retRes = -1;
				break;
			}
		}
		return retRes;
	}

	/**
	 * 函数功能说明 : 本函数是对传入的source, destination 两个字节数组进行比较，查看两者偏移和长度对应的字节数据的大小。
	 * 参数说明: source : 第一个待比较的byte数组, destination : 第二个待比较的byte数组, length :
	 * 本次比较的byte字节的长度； 返回值说明: 如果返回的值为0，说明source对应数据段与destination相应的数据段是相同的
	 * 如果返回的值为1，那么说明从source指向的内存的后length个字节的数据大于destination指向的内存的后length
	 * 个字节的数据 如果返回的值为-1，那么说明从source指向的内存的后length个字节的数据小于destination指向的内存的后length
	 * 个字节的数据
	 */
	public static int memcmp(byte[] source, byte[] destination, int length) {
		return memcmp(source, 0, destination, 0, length);
	}

	public static int memcpy(byte[] destination, int offsetDestination,
			String source, int length) {
		byte[] tmp = StrToBytes(source);
		return memcpy(destination, offsetDestination, tmp, 0, length);
	}

	/**
	 * 函数功能说明 : 本函数是从source指向的字节数组中copy长度为length的字节的内容，复制到destination的字节数组中。
	 * 参数说明: destination : 复制内存的目标字节数组, offsetDestination : 复制内存的目标字节数组的偏移量,
	 * source : 源byte数组, offsetSource : 源byte数组的偏移量, length : 复制的字节长度。 返回值说明:
	 * 返回实际复制的字节长度
	 * */
	public static int memcpy(byte[] destination, int offsetDestination,
			byte[] source, int offsetSource, int length) {
		try {
			// The length is cut to the room left in destination and then to the bytes left in
			// source. This returned count is what callers such as bytecat use to move their
			// offsets forward.
			if (length > (destination.length - offsetDestination)) {
				length = destination.length - offsetDestination;
			}
			if (length > source.length - offsetSource) {
				length = source.length - offsetSource;
			}
			for (int i = 0; i < length; i++) {
				destination[i + offsetDestination] = source[i + offsetSource];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If an exception such as a null array was caught, the returned length may not match what
		// was written.
		return length;
	}

	/**
	 * 函数功能说明 : 本函数是从source指向的字节数组中copy长度为length的字节的内容，复制到destination的字节数组中。
	 * 参数说明: destination : 复制内存的目标字节数组, source : 源byte数组, length : 复制的字节长度。
	 * 返回值说明: 返回实际复制的字节长度
	 * */
	public static int memcpy(byte[] dest, byte[] source, int length) {
		return memcpy(dest, 0, source, 0, length);
	}

	/**
	 * 函数功能说明 : 内存间的数值拷贝。 参数说明: d : 复制的目的数组， dstOff : 目的数组的偏移 s :
	 * 复制的源数组 sstOff : 源数组的偏移 len : 复制的数据的的长度 返回值说明: 无
	 * */
	public static void memmove(byte[] d, int dstOff, byte[] s, int sstOff,
			int len) {
		memcpy(d, dstOff, s, sstOff, len);
	}

	/**
	 * 函数功能说明: 从数组开头起将lenV个字节设置为v。
	 * 参数说明: p : 需要填充的数组 v : 填充的值 lenV : 填充的长度
	 */
	public static void memset(byte[] p, int v, int lenV) {
		memset(p, 0, v, lenV);
	}

	/**
	 * 函数功能说明: 从off处起将lenV个字节设置为v。
	 * 参数说明: p : 需要填充的数组 off : 起始偏移 v : 填充的值 lenV : 填充的长度
	 */
	public static void memset(byte[] p, int off, int v, int lenV) {
		// Only the low 8 bits of v are used, so 0x1FF fills with 0xFF. Writing stops at the first
		// index out of range, and the bytes already set stay set.
		byte tmp = (byte) (v & 0xff);
		try {
			for (int i = 0; i < lenV; i++) {
				p[i + off] = tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every element must be an EmvTlvData. The return value is the end offset in dest, not the
	 * number of bytes written.
	 */
	public static int packTlv(byte[] dest, int destoff, Vector tlv) {
		int destlen = 0;

		// add content
		for (int i = 0; i < tlv.size(); i++) {
			EmvTlvData tempTlv = (EmvTlvData) tlv.get(i);
			destlen += packTlv(dest, destoff + destlen, tempTlv.tag,
					tempTlv.tagLen, tempTlv.data, tempTlv.dataLen);
		}

		// 返回写入结束处的偏移
		return destoff + destlen;
	}

	public static int packTlv(byte[] dest, int destoff, byte[] tag,
			int tagLen, String value) {
		// An empty value gives null data, so only the tag and a zero length byte are written.
		byte[] data = StrToBytes(value);
		return packTlv(dest, destoff, tag, tagLen, data, data == null ? 0 : data.length);
	}

	public static int packTlv(byte[] dest, int destoff, byte[] tag,
			int tagLen, byte[] data, int dataLen) {

		// The tag must be one byte, or two when the low five bits of its first byte are all 1:
		// 0x9F needs two bytes, as in 9F02, while 0x5A needs one. Any other combination returns
		// -1.
		int nLen = 0;
		/*
		 * 1、Tag有一个字节和两个字节 2、首字节低5位全为1时 为双字节
		 */
		if (tagLen < 1 || tagLen > 2 || (tag[0] & 0x1f) == 0x1f
				&& tagLen != 2 || (tag[0] & 0x1f) != 0x1f && tagLen != 1) {
			return -1;
		}
		memcpy(dest, destoff, tag, 0, tagLen);
		nLen += tagLen;

		/*
		 * 数据域长度: 1、小于128时，以1字节表示 2、不大于255时以1字节的81开头，不大于FFFF时
		 * 以1字节82开头，不大于FFFFFF时以1字节83开头
		 */
		if (dataLen < 0x80) // 小于128
		{
			// Length bytes are stored straight into dest, so dest must have room, but the data
			// copy after them is cut to fit by memcpy.
			dest[destoff + nLen] = (byte) (dataLen & 0xff);
			nLen += 1;
			memcpy(dest, destoff + nLen, data, 0, dataLen);
			nLen += dataLen;
		} else if (dataLen >= 0x80 && dataLen <= 0xff) {
			// 128 to 255 takes a 0x81 marker and one byte: 200 gives 81 C8.
			dest[destoff + nLen] = (byte) 0x81;
			dest[destoff + nLen + 1] = (byte) (dataLen & 0xff);
			nLen += 2;
			memcpy(dest, destoff + nLen, data, 0, dataLen);
			nLen += dataLen;

		} else if (dataLen > 0xff && dataLen <= 0xffff) {
			dest[destoff + nLen] = (byte) 0x82;
			dest[destoff + nLen + 1] = (byte) ((dataLen >> 8) & 0xff);
			// The two length bytes hold dataLen high byte first; tlvParseData reads them back the
			// same way, so both must change together.
			dest[destoff + nLen + 2] = (byte) (dataLen & 0xff);
			nLen += 3;
			memcpy(dest, destoff + nLen, data, 0, dataLen);
			nLen += dataLen;
		} else if ((dataLen > 0xffff) && (dataLen <= 0xffffff)) {
			// Three big-endian bytes cover up to 0xFFFFFF. Lengths above that return -2.
			dest[destoff + nLen] = (byte) 0x83;
			dest[destoff + nLen + 1] = (byte) ((dataLen >> 16) & 0xff);
			dest[destoff + nLen + 2] = (byte) ((dataLen >> 8) & 0xff);
			dest[destoff + nLen + 3] = (byte) (dataLen & 0xff);
			nLen += 4;
			memcpy(dest, destoff + nLen, data, 0, dataLen);
			nLen += dataLen;
		} else {
			return -2;
		}

		// Total bytes written, tag and length bytes and data: tag 5A with 2 data bytes gives 1 + 1
		// + 2 = 4.
		return nLen;
	}

	public static String removef(String s) {
		// Removes only one trailing "F": "123FF" gives "123F". Null throws.
		String result = s;
		if (result.endsWith("F")) {
			result = StrSubString(result, 0, result.length() - 1);
		}

		return result;
	}

	/**
	 * 函数功能说明 : 本函数是根据传入参数获取到特定的Tag在TLV串中的偏移和对应的TLV的长度。
	 * 参数说明: search_tag : 需要查找的tag, curTLV : TLV串, curTLVLen : TLV串的长度, offsetAddr :
	 * 用来输出该Tag的偏移量。 lenOfTag : 用来输出该Tag对应的整个TLV的长度。
	 * 返回值说明: -1：该标签不在tlv串中 0：成功，offsetAddr = 标签在串中的偏移量，lenOfTag = 标签对应的TLV的长度
	 */
	public static int tlvGetTagOff(byte[] search_tag, byte[] curTLV,
			int curTLVLen, int[] offsetAddr, int[] lenOfTag) {

		// Walks the tags one after another up to curTLVLen. The loop stops after the first match,
		// and results are passed back through the one-element arrays.
		int offset = 0;
		int isFind = 0;
		while (isFind == 0 && offset < curTLVLen) {
			EmvTlvData tempTlv = new EmvTlvData();

			// 标签
			int addlen = tlvParseTag(tempTlv, curTLV, offset);
			if (addlen < 0) {
				break;
			}
			offset += addlen;

			// Tag解析
			if ((tempTlv.tagLen == search_tag.length)
					&& (Misc.memcmp(tempTlv.tag, search_tag, tempTlv.tagLen) == 0)) {
				isFind = 1;
				// The tag offset is stored before the length is parsed. With 5A 02 12 34 9F 02 01
				// 00 and tag 9F02, the match starts at 4.
				offsetAddr[0] = offset - addlen;
			}

			// If the length after a matched tag cannot be parsed, the match is dropped and -1 is
			// returned.
			addlen = tlvParseData(tempTlv, curTLV, offset);
			if (addlen < 0) {
				isFind = 0;
				break;
			}
			offset += addlen;

			// 数据域长度
			offset += tempTlv.dataLen;

			// The whole element length, tag through data. In the example that is 8 - 4 = 4.
			if (isFind != 0) {
				lenOfTag[0] = offset - offsetAddr[0];
			}
		}

		return isFind == 0 ? -1 : 0;
	}

	/**
	 * 函数功能说明 : tlvParseData函数从Tlv标签数据中解析数据域的长度和数据。
	 * 参数说明: tlv : 用于存放从TLV串中获取的某个Tag的对应的字节长度和数据。 tlv_data : 源Tlv串字节数据。 offset :
	 * 当前读取数据在tlv_data中的偏移。 返回值说明: 返回长度域在tlv_data中所占的字节数。
	 * */
	public static int tlvParseData(EmvTlvData tlv, byte[] tlv_data, int offset) {

		int templen = 1;
		// Returns -1 for an offset outside the buffer. Otherwise it returns the number of length
		// bytes, from 1 to 4, and the caller adds dataLen itself.
		if (offset < 0 || offset >= tlv_data.length) {
			return -1;
		}
		int lenFlag = tlv_data[offset] & 0xff;
		// A zero length byte means empty data; dataLen is set to 0 and the length byte is
		// consumed.
		if (0 != lenFlag) {
			/*
			 * 数据域长度: 1、小于128时，以1字节表示 2、否则以1字节的81、82或83开头，
			 * 后面分别跟1、2、3字节的长度
			 */
			int dataLen;
			if (0x80 > lenFlag) // 小于128
			{
				templen = 1;
				dataLen = lenFlag;
			} else if (0x81 == lenFlag) {
				templen = 2;
				if (offset + templen > tlv_data.length) {
					return -1;
				}
				dataLen = tlv_data[offset + 1] & 0xff;
			} else if (0x82 == lenFlag) {
				// 82 01 2C gives templen 3 and dataLen 300.
				templen = 3;
				if (offset + templen > tlv_data.length) {
					return -1;
				}
				// The high byte comes first, so this decodes exactly what packTlv writes.
				dataLen = ((tlv_data[offset + 1] & 0xff) << 8)
						+ (tlv_data[offset + 2] & 0xff);
			} else if ((0x83 == lenFlag)) {
				templen = 4;
				if (offset + templen > tlv_data.length) {
					return -1;
				}
				dataLen = ((tlv_data[offset + 1] & 0xff) << 16)
						+ ((tlv_data[offset + 2] & 0xff) << 8)
						+ (tlv_data[offset + 3] & 0xff);
			} else {
				// Any marker byte other than 0x81 to 0x83 at or above 0x80 returns -1 without
				// setting dataLen.
				return -1;
			}

			// A length that claims more bytes than remain after the header is rejected, so
			// tlv.setdata never reads past the buffer.
			if (dataLen > tlv_data.length - offset - templen) {
				return -1;
			}
			tlv.dataLen = dataLen;
			tlv.setdata(tlv_data, offset + templen, tlv.dataLen);
		} else {
			tlv.dataLen = 0;
		}
		return templen;
	}

	/**
	 * 函数功能说明 : tlvParseTag函数从Tlv标签数据中获取Tag的值。 参数说明: tlv : 用于存放从TLV串中获取的某个Tag的值。
	 * data : 源Tlv串字节数据。 offset : 当前读取数据在data中的偏移。 返回值说明: 返回从源数据中获取到的Tag的长度。
	 * */
	public static int tlvParseTag(EmvTlvData tlv, byte[] data, int offset) {
		// Returns -1 if the tag would run past the end of data.
		if (offset < 0 || offset >= data.length) {
			return -1;
		}
		// Low five bits all set mean a two-byte tag, the same rule packTlv checks.
		if ((data[offset] & 0x1f) == 0x1f) // 标签长度
		{
			tlv.tagLen = 2;
		} else {
			tlv.tagLen = 1;
		}
		if (offset + tlv.tagLen > data.length) {
			return -1;
		}
		// memcpy cuts the copy to the size of tlv.tag.
		memcpy(tlv.tag, 0, data, offset, tlv.tagLen);
		return tlv.tagLen;
	}

	/**
	 * 函数功能说明 : 本函数是根据传入参数获取到特定的Tag对应的Vector中的位置。 参数说明: tlv :
	 * 需要从中查找Tag位置的Vector。 searchTag : 根据该标签的值进行查找 contentL : 该标签的长度 返回值说明:
	 * 返回目标标签在Vector中的位置，未找到时返回-1。
	 */
	public static int tlvVectorGetPos(Vector tlv, byte[] searchTag, int contentL) {
		// Returns the index of the first element whose tag length and tag bytes both match. Every
		// element must be an EmvTlvData.
		for (int i = 0; i < tlv.size(); i++) {
			if ((((EmvTlvData) tlv.get(i)).tagLen == contentL)
					&& (Misc.memcmp(((EmvTlvData) tlv.get(i)).tag, searchTag,
							contentL) == 0)) {
				return i;
			}
		}
		return -1;
	}

	public static void traceHex(String TAG, String Msg, byte[] value) {
		traceHex(TAG, Msg, value, value.length);
	}

	public static void traceHex(String TAG, String Msg, byte[] value,
			int dealLength) {

		Log.i(TAG, Msg);

		String tempStr = "";
		String temp = "";
		// Prints two uppercase hex digits per byte, with a space after every 16th byte. value must
		// hold at least dealLength bytes.
		for (int i = 0; i < dealLength; i++) {
			int ival = value[i];
			if (ival < 0) {
				ival += 256;
			}

			temp = Integer.toHexString(ival).toUpperCase();
			if (ival < 16) {
				temp = "0" + temp;
			}
			tempStr += temp;
			if (i % 16 == 15) {
				tempStr += " ";
			}
		}

		if (tempStr != null) {
			Log.i(TAG, tempStr);
		}
	}

	public static void traceHex(String TAG, String Msg, int[] value,
			int dealLength) {
		// Keeps only the low byte of each int, so 0x1FF is logged as FF.
		byte[] temp = new byte[dealLength];
		for (int i = 0; i < dealLength; i++) {
			temp[i] = (byte) value[i];
		}
		traceHex(TAG, Msg, temp, dealLength);
	}

	public static int unPackTlv(Vector tlv, byte[] tlv_data,
			int tlv_data_Length) {
		int nLen = 0;
		int rc = 0;
		// Appends each parsed element to the end of tlv. The Vector's earlier contents are kept.
		while (nLen < tlv_data_Length) {
			EmvTlvData tempTlv = new EmvTlvData();
			// 标签
			rc = tlvParseTag(tempTlv, tlv_data, nLen);
			if (rc < 0) {
				break;
			}
			nLen += rc;
			// 长度
			rc = tlvParseData(tempTlv, tlv_data, nLen);
			// An element whose tag or length cannot be parsed is not added, and parsing stops
			// there.
			if (rc < 0) {
				break;
			}
			nLen += rc;
			nLen += tempTlv.dataLen;
			tlv.add(tempTlv);
		}
		// Returns 1 if a parse error ended the walk and 0 if it reached tlv_data_Length. An empty
		// input returns 0.
		return rc < 0 ? 1 : 0;
	}
}

/*
 * Static helpers for byte-level protocol fields: BCD to binary conversion each way, an XOR check
 * byte, and private readers for two-byte BCD length-prefixed fields.
 */
package com.mf.mpos.message;

import com.mf.mpos.util.MFUtils;

import java.util.Map;

public class MessageFactory {
	private static final String TAG = "MessageFactory";  
	private static Map resultMap;
	public static byte BCD2Hex(int bcd)
	{
		// Converts one packed BCD byte to binary: 0x45 gives 4*10 + 5 = 45.
		int temp=(((bcd&0xf0)>>4)&0xff);
		int temp2=temp*10+(bcd & 0xf);
		return (byte)(temp2&0xff);
	}
	
	public static byte Hex2BCD(int hex)
	{
		int temp=hex/10;
		// Packs a value from 0 to 99 as BCD: 45 gives (4 << 4) + 5 = 0x45.
		return (byte)((((temp<<4)+(hex-(10*temp)))&0xff));
	}
	
	public static byte checkLRC(byte[]data,int len)
	{
		byte lrc =0;
		for(int i =0;i<len;i++)
		{
			// XOR of the first len bytes; an empty range gives 0.
			lrc ^=data[i];
		}
		return lrc;
	}
	// 根据数据长度获取对应字节数组
	private static byte[] getBytes(byte data[], int offset, int length) {
		byte[] recv = null;
		if (2 == length && data[offset] == 0x00 && data[offset+1] == 0x00) {
			recv = new byte[2];
			recv[0] = 0;
			recv[1] = 0;
		} else {
			recv = new byte[length];
			for (int i = offset, j = 0; i < offset+length; i++, j++) {
				recv[j] = data[i];
			}
		}

		return recv;
	}

	private static int getLen(byte data[],int offset) {
		int len = 0;
		// Reads a two-byte BCD prefix and adds 2 for the prefix itself: 0x01 0x23 gives 123 + 2 =
		// 125, and 0x00 0x00 gives 2. A parse failure leaves 0.
		if (data[offset] == 0x00 && data[offset + 1] == 0x00) {
			len = 2;
		} else {
			// 前两字节为后面数据长度
			byte[] byteFlag = new byte[2];
			byteFlag[0] = data[offset];
			byteFlag[1] = data[offset+1];
			String flagContent;
			try {
				flagContent = MFUtils.bytes2Hex(byteFlag, 2);
				len = Integer.parseInt(flagContent) + 2;
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}

		return len;
	}
}

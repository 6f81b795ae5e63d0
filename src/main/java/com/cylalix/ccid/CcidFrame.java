/*
 * Frames and parses CCID-style packets: buildCommand puts a 10-byte header in front of the data,
 * and parseResponse reads the 32-bit length from a reply header.
 */
package com.cylalix.ccid;

import android.util.Log;

public class CcidFrame {
	public static int parseResponse(int sn, byte[] command, byte[] response) {
		int length = 0;
		// Bytes 1 to 4 hold an unsigned little-endian length, so 80 05 01 00 00 gives 5 + 1*256 =
		// 261. A head other than 0x80 gives -1.
		if(response[0] != (byte)0x80){
			Log.e("CCID", "Response Data Head is not 0x80!");
			length = -1;
		}else{
			int temp[] = {0, 0, 0, 0};
			for(int i=0; i<4; i++){
				if(response[i+1]<0){
					temp[i] = response[i+1] + 256;
				}else{
					temp[i] = response[i+1];
				}
				temp[i] = temp[i]*(1<<(i*8));
			}
			length = temp[0]+temp[1]+temp[2]+temp[3];
		}
		return length;
	}
	
	public static byte[] buildCommand(byte[] data, int length){
		byte[] buffer = new byte[2048];
		//Command Head:1byte 0x6F
		buffer[0] = (byte)0x6F;
		//Data Length: low two bytes
		buffer[1] = (byte)(length & (0xFF<<0));
		buffer[2] = (byte)(length>>8 & (0xFF<<0));
		//Remaining header bytes 3..9: zero, except byte 5 = 0x10
		for(int i=0; i<7; i++){
			if(i==2){
				buffer[i+3] = (byte)0x10;
			}else{
				buffer[i+3] = (byte)0x00;
			}
		}
		System.arraycopy(data, 0, buffer, 10, length);
		return buffer;
	}
}

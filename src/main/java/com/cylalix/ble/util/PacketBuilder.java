/*
 * Builds a 1024-byte frame: 'o', then the length's low two bytes little-endian (300 gives 2C 01),
 * then zero bytes except 16 at offset 5, then data from offset 10.
 */
package com.cylalix.ble.util;

public class PacketBuilder {

	public static byte[] buildPacket(byte[] data, int length) {
		
		byte[] result = new byte[1024];
		
		result[0] = 'o';
		int lengthTmp = length;
		// length in little-endian order; bytes 3 and 4 are overwritten below
		for(int i=0; i<4; i++) {
			result[1+i] = (byte) (lengthTmp & 0XFF);
			lengthTmp = lengthTmp >> 8;
		}
		for(int i=0; i<5; i++) {
			if(i==2) {
				result[3+i] = (byte) 16;
			} else {
				result[3+i] = (byte) 0;
			}
		}
		
		System.arraycopy(data, 0, result, 10, length);
		
		return result;
	}
}

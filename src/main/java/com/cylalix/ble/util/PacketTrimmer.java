package com.cylalix.ble.util;

public class PacketTrimmer {

	/**
	 * Differs from the built header in byte 0 and omits the length.
	 */
	public static final byte[] HEADER={'r', (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x10 , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
	
	/**
	 * Builds a packet and cuts it to the 10-byte header plus the data.
	 */
	public static byte[] trimPacket(byte[] bytes, int length) {
	
		byte[] newPacket = PacketBuilder.buildPacket(bytes, length);
		
		int newLength = 0;
		newLength = length+10;
		
		byte[] newPacketTrimmed = new byte[newLength];
		System.arraycopy(newPacket, 0, newPacketTrimmed, 0, newLength);
		
		return newPacketTrimmed;		
	}
}

/*
 * Lays out frames as a 10-byte header that starts with byte 111, followed by the payload from
 * index 10.
 */
package com.cylalix.frame;

public class FrameBuilder {

	public final static byte[] HEADER = { 114, 0, 0, 0, 0, 16, 0, 0, 0, 0 };
	static byte status = 0;

	public static byte[] createHeader() {
		byte[] header = new byte[10];
		for (int i = 0; i < 10; i++) {
			header[i] = 0;
		}
		header[0] = 111;
		return header;
	}

	public static byte[] buildFrame(byte[] data, int length) {
		byte[] frame = new byte[1024 * 1];
		frame[0] = 111;
		// Length is stored low byte first, so 300 gives 44 here and 1 in byte 2.
		frame[1] = (byte) (0xFF & (length));
		frame[2] = (byte) (0xFF & (length >> 8));
		// 从3~9都是0
		for (int i = 0; i < 7; i++) {
			frame[i + 3] = 0;
		}
		System.arraycopy(data, 0, frame, 10, length);
		return frame;
	}
}

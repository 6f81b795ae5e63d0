/*
 * Plain holder for one parsed packet's bytes, type string and length, where only the data has a
 * getter.
 */
package com.cylalix.packet;

public class Packet {
	private byte[] data;
	private String type;
	private int length;

	public void setLength(int len) {
		this.length = len;
	}

	public void setType(String type2) {
		this.type = type2;
	}

	public void setData(byte[] data2) {
		this.data = data2;
	}

	public byte[] getData() {
		return data;
	}

}

/*
 * After the base parse reads the code from byte 0, keeps every following byte as content.
 */
package com.renvatec;

public class ContentPacket extends Packet
{

	private byte[] content;

	@Override
	public void parse(byte[] data)
	{
		super.parse(data);
		byte[] bytes = new byte[data.length - 1];
		System.arraycopy(data, 1, bytes, 0, bytes.length);
		this.content = bytes;
	}
}

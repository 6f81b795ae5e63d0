/*
 * Holds two byte arrays and hands back the same array references it was given.
 */
package com.renvatec;

public class BytePair
{

	private byte[] first;
	private byte[] second;

	public BytePair(byte[] first, byte[] second)
	{
		this.first = first;
		this.second = second;
	}

	public byte[] getFirst()
	{
		return first;
	}

	public byte[] getSecond()
	{
		return second;
	}
}

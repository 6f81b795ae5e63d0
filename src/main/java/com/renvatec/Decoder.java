/*
 * Turns raw received bytes into a string; every implementation here returns Gson JSON.
 */
package com.renvatec;

public interface Decoder
{

	public String decode(byte[] data);
}

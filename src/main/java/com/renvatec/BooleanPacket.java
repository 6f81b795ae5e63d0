/*
 * Serializes its single Boolean flag to JSON with Gson; decode ignores its input and returns the
 * same JSON as toJson.
 */
package com.renvatec;

import com.google.gson.Gson;

public class BooleanPacket implements Decoder
{

	private Boolean flag;

	public BooleanPacket(Boolean flag)
	{
		this.flag = flag;
	}

	public String toJson()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public String decode(byte[] data)
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}

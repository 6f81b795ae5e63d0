/*
 * Reads a two-byte length from the start of the data and copies that many following bytes into
 * payload, capped at what is present.
 */
package com.renvatec;

import com.google.gson.Gson;
import com.pos.sdk.device.util.HexUtil;

public class ParsedPacket implements Decoder
{

	private int value;
	private byte[] payload;

	@Override
	public String decode(byte[] data)
	{
		parse(data);
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public byte[] getPayload()
	{
		return payload;
	}

	protected void parse(byte[] data)
	{
		if (data.length >= 2)
		{
			value = HexUtil.toInt(data[0], data[1]);
			// A zero or negative length, or data shorter than two bytes, leaves payload null.
			if (value > 0)
			{
				value = Math.min(value, data.length - 2);
				payload = new byte[value];
				System.arraycopy(data, 2, payload, 0, value);
			}
		}
	}
}

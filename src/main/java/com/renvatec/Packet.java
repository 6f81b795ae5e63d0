/*
 * Decodes data whose first byte is a status code, maps it to a name when a table is given, and
 * returns the packet as JSON.
 */
package com.renvatec;

import com.google.gson.Gson;
import com.pos.sdk.device.util.HexUtil;
import com.pos.sdk.device.util.LogTag;
import com.pos.sdk.device.util.LogUtil;

public class Packet implements Decoder
{

	public int code;
	/**
	 * transient keeps the name table out of the Gson output, so only code and text are serialized.
	 */
	private transient String[] names = null;
	private String text;

	public Packet()
	{
	}

	public Packet(String[] names)
	{
		this.names = names;
	}

	public int getCode()
	{
		return code;
	}

	@Override
	public String decode(byte[] data)
	{
		parse(data);
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public void parse(byte[] data)
	{
		LogUtil.log(LogTag.PACKET, HexUtil.toHex(data));
		code = (int) data[0];
		if (names != null)
		{
			// Negative codes and codes at or past the last index fall back to the last name; with
			// three names, code 2 or 5 both give names[2].
			if (code < 0 || code >= names.length - 1)
			{
				code = names.length - 1;
			}
			text = names[code];
		}
	}
}

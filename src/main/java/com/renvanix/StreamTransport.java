/*
 * Adapts an input and output stream pair, set through setStreams on one shared instance, to
 * Channel reads and writes. I/O errors are printed and swallowed rather than thrown.
 */
package com.renvanix;

import com.pos.transport.Channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTransport implements Channel
{

	private InputStream input;
	private OutputStream output;
	private static StreamTransport instance = new StreamTransport();

	private StreamTransport()
	{

	}

	public static StreamTransport getInstance()
	{
		return instance;
	}

	public synchronized void setStreams(InputStream in, OutputStream out)
	{
		this.input = in;
		this.output = out;
	}

	@Override
	public void write(byte[] buffer)
	{
		try
		{
			output.write(buffer);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int read(byte[] data)
	{
		int length = 0;
		try
		{
			length = input.read(data);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// End of stream (-1) and a failed read both come back as 0, so callers cannot tell either
		// one from an empty read.
		if (length >= 0)
			return length;
		return 0;
	}
}

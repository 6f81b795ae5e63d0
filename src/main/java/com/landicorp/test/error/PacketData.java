/*
 * Public holder for packet fields: two bytes, header, payload and command list.
 */
package com.landicorp.test.error;

import java.util.List;

public class PacketData {
	public byte cla;
	public byte ins;
	public byte[] header; 
	public byte[] payload;
	public List commandList;
}

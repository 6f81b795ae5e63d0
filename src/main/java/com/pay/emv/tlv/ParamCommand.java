/*
 * Encodes a magnetic-card command as a fixed five-byte header of flagA, the two command-code
 * bytes, flagB and flagC, sent under the single command code that getData returns.
 */
package com.pay.emv.tlv;

import com.renvatec.Frame;
import com.pay.sdk.device.transport.protocol.command.CommandCodes;
import com.pay.sdk.device.util.HexUtil;

class ParamCommand implements Frame
{
	final int commandCode;
	final int flagA;
	final int flagB;
	final int flagC;
	final MagCardHandler owner;
	
	byte[] commandCodeBytes;
	private int length;
	
	ParamCommand(MagCardHandler owner, int commandCode, int flagA, int flagB, int flagC)
	{
		this.owner = owner;
		this.commandCode = commandCode;
		this.flagA = flagA;
		this.flagB = flagB;
		this.flagC = flagC;
		// The short cast keeps only the low 16 bits, so a code such as 0x10005 is sent as 0x0005.
		this.commandCodeBytes = HexUtil.shortToBytes((short)commandCode);
		this.length = 5;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.CMD_MAG_CARD;
	}

	@Override
	public byte[] getHeader()
	{
		byte[] header = new byte[this.length];
		header[0] = (byte)this.flagA;
		header[1] = this.commandCodeBytes[0];
		header[2] = this.commandCodeBytes[1];
		header[3] = (byte)this.flagB;
		header[4] = (byte)this.flagC;
		return header;
	}

}

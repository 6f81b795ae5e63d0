/*
 * Encodes an M1 block-read request: getData gives the fixed read command code, and getHeader packs
 * the request's mode, then the block number and the read length as two bytes each, five bytes in
 * all.
 */
package com.pay.emv.tlv;

import com.renvatec.Frame;
import com.pay.sdk.device.transport.protocol.command.CommandCodes;
import com.pay.sdk.device.util.HexUtil;

class SettingsCommand implements Frame {
	final M1ReadBlockTask frame;

	SettingsCommand(M1ReadBlockTask task) {
		this.frame = task;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.CMD_M1_READ_BLOCK;
	}

	@Override
	public byte[] getHeader() {
		byte[] header = new byte[5];
		header[0] = (byte)this.frame.request.getMode();
		byte[] bytes = HexUtil.shortToBytes((short)this.frame.request.getBlockNumber());
		header[1] = bytes[0];
		header[2] = bytes[1];
		bytes = HexUtil.shortToBytes((short)this.frame.request.getLength());
		header[3] = bytes[0];
		header[4] = bytes[1];
		return header;
	}

}

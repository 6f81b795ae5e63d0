/*
 * Encodes an M1 block-write request as a device frame: getData gives the fixed command code, and
 * getHeader packs the request's mode, block number, data length and the data itself.
 */
package com.pay.emv.tlv;

import com.renvatec.Frame;
import com.pay.sdk.device.transport.protocol.command.CommandCodes;
import com.pay.sdk.device.util.HexUtil;

class DataCommand implements Frame {
	final M1WriteBlockTask frame;

	DataCommand(final M1WriteBlockTask task) {
		this.frame = task;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.CMD_M1_WRITE_BLOCK;
	}

	@Override
	public byte[] getHeader() {
		byte[] header = new byte[5 + this.frame.request.getData().length];
		header[0] = (byte)this.frame.request.getMode();
		byte[] bytes = HexUtil.shortToBytes((short)this.frame.request.getBlockNumber());
		header[1] = bytes[0];
		header[2] = bytes[1];
		// Only the first two intToBytes bytes become the length field, and the header is five
		// bytes plus the data, so 16 data bytes give a 21-byte header.
		bytes = HexUtil.intToBytes(this.frame.request.getData().length);
		header[3] = bytes[0];
		header[4] = bytes[1];
		System.arraycopy(this.frame.request.getData(), 0, header, 5, this.frame.request.getData().length);
		return header;
	}
}

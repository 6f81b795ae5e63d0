/*
 * Encodes an M1 block operation as a fixed seven-byte header: the operation, one byte each of the
 * source and target block numbers, then up to four request data bytes.
 */
package com.pay.emv.tlv;

import com.renvatec.Frame;
import com.pay.sdk.device.transport.protocol.command.CommandCodes;
import com.pay.sdk.device.util.HexUtil;

class StatusCommand implements Frame {
	final M1OperationTask frame;

	StatusCommand(M1OperationTask task) {
		this.frame = task;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.CMD_M1_OPERATION;
	}

	@Override
	public byte[] getHeader() {
		byte[] header = new byte[7];
		header[0] = (byte)this.frame.request.getOperation();
		header[1] = HexUtil.shortToBytes((short)this.frame.request.getBlockNumber())[1];
		header[2] = HexUtil.shortToBytes((short)this.frame.request.getTargetBlockNumber())[1];
		// Data shorter than four bytes leaves zeros in the remaining slots; longer data makes
		// arraycopy throw.
		System.arraycopy(this.frame.request.getData(), 0, header, 3, this.frame.request.getData().length);
		return header;
	}

}

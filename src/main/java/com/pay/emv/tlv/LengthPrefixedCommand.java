/*
 * Encodes an authority request as a device frame: getData gives the fixed command code, and
 * getHeader lays out mode, key type and one block-number byte, then the key and the serial number,
 * each preceded by a two-byte length.
 */
package com.pay.emv.tlv;

import com.renvatec.Frame;
import com.pay.sdk.device.transport.protocol.command.CommandCodes;
import com.pay.sdk.device.util.HexUtil;

class LengthPrefixedCommand implements Frame {
	final AuthorityTask frame;

	LengthPrefixedCommand(AuthorityTask task) {
		this.frame = task;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.CMD_AUTHORITY;
	}

	@Override
	public byte[] getHeader() {
		byte[] header = new byte[7 + this.frame.request.getKey().length + this.frame.request.getSerialNumber().length];
		header[0] = (byte)this.frame.request.getMode();
		header[1] = (byte)this.frame.request.getKeyType();
		header[2] = HexUtil.shortToBytes((short)this.frame.request.getBlockNumber())[1];
		byte[] temp = HexUtil.intToBytes(this.frame.request.getKey().length);
		header[3] = temp[0];
		header[4] = temp[1];
		System.arraycopy(this.frame.request.getKey(), 0, header, 5, this.frame.request.getKey().length);
		// i marks the serial length field: with a 6-byte key and a 4-byte serial it sits at 11–12
		// and the serial at 13, which fills all 17 bytes.
		int i = 5 + this.frame.request.getKey().length;
		byte[] lengthBytes = HexUtil.intToBytes(this.frame.request.getSerialNumber().length);
		header[(i++)] = lengthBytes[0];
		header[i] = lengthBytes[1];
		System.arraycopy(this.frame.request.getSerialNumber(), 0, header, i + 1, this.frame.request.getSerialNumber().length);
		return header;
	}

}

/*
 * Builds the CommandCodes.ENCRYPT request from the owning EncryptTask's config: getData supplies
 * the command code, and getHeader lays out type, index, mode and flag bytes, a 16-byte key, a
 * two-byte length and then the data.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class BlockFrameBuilder implements Frame {
    final EncryptTask owner;
    private final int prefixLength;
    private final int idLength;
    private final int suffixLength;

    BlockFrameBuilder(EncryptTask handler) {
        owner = handler;
        prefixLength = 4;
        idLength = 16;
        suffixLength = 2;
	}

	@Override
	public byte[] getData() {
		return CommandCodes.ENCRYPT;
	}

    @Override
    public byte[] getHeader() {
        int l = owner.config.getData().length;
        // With 3 data bytes the array is 4 + 16 + 2 + 3 = 25 bytes: key at 4..19, length at 20..21
        // and data at 22..24; getKey must hold at least 16 bytes.
        byte[] arr = new byte[prefixLength + idLength + suffixLength + l];
        arr[0] = (byte) owner.config.getType();
        arr[1] = (byte) owner.config.getIndex();
        arr[2] = (byte) owner.config.getMode();
        arr[3] = (byte) owner.config.getFlag();
        System.arraycopy(owner.config.getKey(), 0, arr, 4, 16);
        byte[] data = HexUtil.lengthToBytes(l);
        arr[20] = data[0];
        arr[21] = data[1];
        System.arraycopy(owner.config.getData(), 0, arr, 22, owner.config.getData().length);
        return arr;
    }
}

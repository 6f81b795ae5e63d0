/*
 * Encodes the show-QR-code command. The frame data is the QR command code. The header has a 7-byte
 * fixed part (mode 1 byte, x 2 bytes, y 2 bytes, content length 2 bytes) followed by the raw
 * content bytes.
 */
package com.pos.sdk.peripheral.device.display;

import com.renvatec.Frame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;
import com.pos.sdk.peripheral.util.HexUtil;

class QrCodeCommand implements Frame
{
    final ShowQrCodeRequest request;
    private final int headerLength;
    private final int fixedLength;

    QrCodeCommand(ShowQrCodeRequest r)
    {
        this.request = r;
        this.headerLength = 2;
        this.fixedLength = 7;
    }

    @Override
	public byte[] getData()
    {
        return CommandCodes.LCD_SHOW_QRCODE;
    }

    /**
     * Кодировка mode1,posx2,posy2,size2,qrcode
     */
    @Override
	public byte[] getHeader()
    {
        // The total length is 7 plus the content length; for example, 50 content bytes give 57.
        int l = this.fixedLength + this.request.params.getContent().length;

        // The two length bytes go to offsets 5 and 6, and the content starts right after them at
        // offset 7.
        byte[] size = HexUtil.lengthToBytes((short)this.request.params.getContent().length);
        byte[] byteStartX = HexUtil.shortToBytes((short)this.request.params.getStartX());
        byte[] byteStartY = HexUtil.shortToBytes((short)this.request.params.getStartY());

        byte[] dataTotal = new byte[l];

        dataTotal[0] = (byte)this.request.params.getMode();
        dataTotal[1] = byteStartX[0];
        dataTotal[2] = byteStartX[1];
        dataTotal[3] = byteStartY[0];
        dataTotal[4] = byteStartY[1];
        dataTotal[5] = size[0];
        dataTotal[6] = size[1];

        System.arraycopy(this.request.params.getContent(), 0, dataTotal, 7, this.request.params.getContent().length);
        return dataTotal;
    }

}

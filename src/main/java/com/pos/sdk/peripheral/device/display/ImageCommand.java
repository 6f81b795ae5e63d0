/*
 * Encodes the show-image command. The frame data is the image command code. The header is a fixed
 * 29-byte block holding the mode, the position, the size and the first image bytes.
 */
package com.pos.sdk.peripheral.device.display;

import com.renvatec.Frame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;
import com.pos.sdk.peripheral.util.HexUtil;

class ImageCommand implements Frame {
	
	
    final ShowImageRequest request;
    private int totalLength;
    private int maxDataLength;

    ImageCommand(ShowImageRequest showImageRequest) {
        this.request = showImageRequest;
        // 29 is 1 mode byte, plus four two-byte fields (9 bytes in all), plus room for up to 20
        // image bytes.
        totalLength = 29;
        maxDataLength = 20;
    }

    @Override
	public byte[] getData() {
        return CommandCodes.LCD_SHOW_IMAGE;
    }

    @Override
	public byte[] getHeader() {
        // Each value is cast to short before being split into two bytes, so an int above 32767
        // wraps around.
        byte[] startX = HexUtil.shortToBytes((short)request.params.getStartX());
        byte[] startY = HexUtil.shortToBytes((short)request.params.getStartY());
        byte[] width = HexUtil.shortToBytes((short)request.params.getWidth());
        byte[] height = HexUtil.shortToBytes((short)request.params.getHeight());
        byte[] imgData = HexUtil.toByteArray(request.params.getImage());
        byte[] headerData = new byte[totalLength];
        headerData[0] = (byte)request.params.getMode();
        headerData[1] = startX[0];
        headerData[2] = startX[1];
        headerData[3] = startY[0];
        headerData[4] = startY[1];
        headerData[5] = width[0];
        headerData[6] = width[1];
        headerData[7] = height[0];
        headerData[8] = height[1];
        // At most 20 image bytes are copied. A shorter image leaves the rest of the block zero: 12
        // bytes fill offsets 9–20, and offsets 21–28 stay 0.
        System.arraycopy(imgData, 0, headerData, 9,
                imgData.length > maxDataLength ? maxDataLength : imgData.length);
        return headerData;
    }
}

/*
 * Encodes the show-single-line command. The frame data is the single-line command code. The header
 * holds one count byte, then for each line item a 9-byte item header followed by the item's GB2312
 * text. The items are built in a list first, so the total size is known before the packet is
 * allocated. They are then copied in order after the count byte.
 */
package com.pos.sdk.peripheral.device.display;

import com.renvatec.Frame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;
import com.pos.sdk.peripheral.util.HexUtil;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class SingleLineCommand implements Frame
{

    final ShowSingleLineRequest request;
    
    private final int countSize;
    private final int flagSize;
    private final int itemHeaderLength;

    SingleLineCommand(ShowSingleLineRequest r)
    {
        this.request = r;
        this.countSize = 1;
        this.flagSize = 1;
        // 9 is row (2 bytes) plus column (2 bytes), plus one byte each for content type, delay,
        // content size, size/flag and length.
        this.itemHeaderLength = 9;
    }

    @Override
	public byte[] getData()
    {
        return CommandCodes.LCD_SHOW_SINGLE_LINE;
    }

    /**
     *  Кодировка lineCount1,[rowLocation2,columnLocation2,contentType1,delayTime1,
     *  contentSize1,size<<4|flag 1,lineLength1,line contents]∗
     */
    @Override
	public byte[] getHeader()
    {
        List<byte[]> dataList = new ArrayList<byte[]>();
        byte[] gbkBytes;
        
        LineItem[] lines = request.params.getLines();
        
        int totalLength = this.countSize;
        
        for (LineItem line : lines)
        {
            try
            {
                gbkBytes = line.getText().getBytes("GB2312");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                // If the charset is unavailable, the loop stops and only the items already built
                // are kept.
                break;
            }

            //gbkBytes length
            byte[] len = HexUtil.lengthToBytes((short)gbkBytes.length);

            byte[] data = new byte[gbkBytes.length + this.itemHeaderLength];

            //rowLocation
            byte[] rowPos = HexUtil.shortToBytes((short)line.getRow());
            //columnLocation
            byte[] rowCol = HexUtil.shortToBytes((short)line.getColumn());

            data[0] = rowPos[0];
            data[1] = rowPos[1];

            data[2] = rowCol[0];
            data[3] = rowCol[1];

            data[4] = (byte)line.getContentType();
            data[5] = (byte)line.getDelayTime();
            data[6] = (byte)line.getContentSize();

            //size_flag
            data[7] = (byte)(line.getFlag() & 0x01 | line.getSize() << 4);

            // Only the second of the two length bytes is written, at offset 8, right before the
            // text at offset 9.
            data[8] = len[1];
            System.arraycopy(gbkBytes, 0, data, 9, gbkBytes.length);
            
            // Each item adds its text length plus 9. For example, texts of 3 and 5 bytes give 1 +
            // 12 + 14 = 27 bytes.
            totalLength += gbkBytes.length + 9;
            dataList.add(data);
        }

        byte[] packet = new byte[totalLength];

        // The count byte comes from lineCount in the parameters, not from the number of items
        // encoded.
        packet[0] = (byte)request.params.getLineCount();
        
        int offset = this.countSize;
        
        for (byte[] listElement : dataList)
        {
            System.arraycopy(listElement, 0, packet, offset, listElement.length);
            offset += listElement.length;
        }
        
        return packet;
    }
}

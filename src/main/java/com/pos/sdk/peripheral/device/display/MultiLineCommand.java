/*
 * Encodes the show-multi-line command. The frame data is the multi-line command code. Each line's
 * text is converted to GB2312 and given a 3-byte item header: line number, size/flag byte and
 * length. The items are collected in a list first, so the total size is known before the packet is
 * allocated. They are then copied in order after a 2-byte header holding the array length and
 * lineCount.
 */
package com.pos.sdk.peripheral.device.display;

import com.renvatec.Frame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;
import com.pos.sdk.peripheral.util.HexUtil;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class MultiLineCommand implements Frame
{

    final ShowMultiLineRequest request;
    
    private final int headerLength;
    private final int separatorLength;
    private final int terminatorLength;

    MultiLineCommand(ShowMultiLineRequest r)
    {
        this.request = r;
        this.headerLength = 2;
        this.separatorLength = 1;
        this.terminatorLength = 3;
    }

    @Override
	public byte[] getData()
    {
        return CommandCodes.LCD_SHOW_MULTI_LINE;
    }

    /**
     * Кодировка: число строк1, lineCount1, [номер строки1, size<<4|flag 1, длина1, текст GB2312]∗
     */
    @Override
	public byte[] getHeader()
    {
    	
        List<byte[]> dataList = new ArrayList<byte[]>();
        
        byte[] gbkBytes;
        
        TextLine[] lines = request.params.getLines();
        
        int totalLength = headerLength;
        
        for (TextLine line : lines)
        {
            try
            {
                gbkBytes = line.getText().getBytes("GB2312");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                // If the charset is unavailable, the loop stops and only the lines already encoded
                // are kept.
                break;
            }

            //gbkBytes length
            byte[] len = HexUtil.lengthToBytes((short)gbkBytes.length);

            byte[] data = new byte[gbkBytes.length + 3];

            data[0] = (byte)line.getLineNumber();
            // Bit 0 holds the flag and bits 4 and up hold the size. For example, flag 1 and size 2
            // give 0x21.
            data[1] = (byte)(line.getFlag() & 0x01 | line.getSize() << 4);
            // Only the second of the two length bytes is stored in the item.
            data[2] = len[1];

            System.arraycopy(gbkBytes, 0, data, 3, gbkBytes.length);
            // Each item adds its text length plus 3. For example, two 4-byte texts give 2 + 7 + 7
            // = 16 bytes.
            totalLength += gbkBytes.length + 3;
            
            dataList.add(data);
        }

        byte[] packet = new byte[totalLength];

        packet[0] = (byte)request.params.getLines().length;
        packet[1] = (byte)request.params.getLineCount();
        
        int offset = this.headerLength;
        for (byte[] listElement : dataList)
        {
            System.arraycopy(listElement, 0, packet, offset, listElement.length);
            offset += listElement.length;
        }
        
        return packet;
    }
}

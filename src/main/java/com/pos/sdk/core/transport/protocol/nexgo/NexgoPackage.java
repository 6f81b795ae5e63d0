/*
 * Builds and parses frames for a serial request/response exchange. Every frame starts 04 04 04 00
 * 02 00, then a two-byte length equal to data length plus 4, a flag byte of 0x00 or 0x01, a type
 * byte, a two-byte code, the data, a 0x03 trailer and a two-byte CRC computed from offset 3, so a
 * frame is data length plus 15 bytes. The four-argument constructor prepares an outgoing frame for
 * getCommands. Incoming bytes pass through createCommand, which validates the header and counts
 * chunks until the declared length has arrived. process then joins those chunks, checks the CRC
 * and stores the payload in body.
 */
package com.pos.sdk.core.transport.protocol.nexgo;

import com.pos.transport.Channel;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.renvatec.ExchangeState;
import com.pos.sdk.core.util.Crc;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类NexgoPackage.java的实现描述：nexgo协议的请求/响应交换
 */
public class NexgoPackage extends Exchange {
    /**
     * Two-byte request codes carried at offsets 10-11. Within this class, only the 0x1C codes
     * named in the constructor's needAck rule are read, and some values repeat under a _2 name.
     */
    public static final byte[] CMD_A101 = new byte[]{(byte) 0xA1, 0x01};
    public static final byte[] CMD_A106 = new byte[]{(byte) 0xA1, 0x06};
    public static final byte[] CMD_A1D7 = new byte[]{(byte) 0xA1, (byte) 0xD7};
    public static final byte[] CMD_A1D8 = new byte[]{(byte) 0xA1, (byte) 0xD8};
    public static final byte[] CMD_A1D9 = new byte[]{(byte) 0xA1, (byte) 0xD9};
    public static final byte[] CMD_A1DA = new byte[]{(byte) 0xA1, (byte) 0xDA};
    public static final byte[] CMD_B1D1 = new byte[]{(byte) 0xB1, (byte) 0xD1};
    public static final byte[] CMD_B1D2 = new byte[]{(byte) 0xB1, (byte) 0xD2};
    public static final byte[] CMD_B1D3 = new byte[]{(byte) 0xB1, (byte) 0xD3};
    public static final byte[] CMD_B1D4 = new byte[]{(byte) 0xB1, (byte) 0xD4};
    public static final byte[] CMD_B1D0 = new byte[]{(byte) 0xB1, (byte) 0xD0};
    public static final byte[] CMD_C1D2 = new byte[]{(byte) 0xC1, (byte) 0xD2};
    public static final byte[] CMD_C1D3 = new byte[]{(byte) 0xC1, (byte) 0xD3};
    public static final byte[] CMD_C1D4 = new byte[]{(byte) 0xC1, (byte) 0xD4};
    public static final byte[] CMD_C1D5 = new byte[]{(byte) 0xC1, (byte) 0xD5};

    public static final byte[] CMD_D1D1 = new byte[]{(byte) 0xD1, (byte) 0xD1};
    public static final byte[] CMD_D1D2 = new byte[]{(byte) 0xD1, (byte) 0xD2};


    public static final byte[] CMD_E101 = new byte[]{(byte) 0xE1, 0x01};
    public static final byte[] CMD_E103 = new byte[]{(byte) 0xE1, 0x03};
    public static final byte[] CMD_E104 = new byte[]{(byte) 0xE1, 0x04};
    public static final byte[] CMD_E105 = new byte[]{(byte) 0xE1, 0x05};
    public static final byte[] CMD_E106 = new byte[]{(byte) 0xE1, 0x06};
    public static final byte[] CMD_E107 = new byte[]{(byte) 0xE1, 0x07};
    public static final byte[] CMD_E108 = new byte[]{(byte) 0xE1, 0x08};
    public static final byte[] CMD_E109 = new byte[]{(byte) 0xE1, 0x09};
    public static final byte[] CMD_E10A = new byte[]{(byte) 0xE1, 0x0A};

    public static final byte[] CMD_F1D1 = new byte[]{(byte) 0xF1, (byte) 0xD1};
    public static final byte[] CMD_F1D2 = new byte[]{(byte) 0xF1, (byte) 0xD2};
    public static final byte[] CMD_F1D2_2 = new byte[]{(byte) 0xF1, (byte) 0xD2};
    public static final byte[] CMD_F1D4 = new byte[]{(byte) 0xF1, (byte) 0xD4};
    public static final byte[] CMD_F1D5 = new byte[]{(byte) 0xF1, (byte) 0xD5};
    public static final byte[] CMD_F1D6 = new byte[]{(byte) 0xF1, (byte) 0xD6};
    public static final byte[] CMD_F1D7 = new byte[]{(byte) 0xF1, (byte) 0xD7};
    public static final byte[] CMD_F1D8 = new byte[]{(byte) 0xF1, (byte) 0xD8};
    public static final byte[] CMD_F1D9 = new byte[]{(byte) 0xF1, (byte) 0xD9};
    public static final byte[] CMD_F1DA = new byte[]{(byte) 0xF1, (byte) 0xDA};
    public static final byte[] CMD_F1DB = new byte[]{(byte) 0xF1, (byte) 0xDB};
    public static final byte[] CMD_F1DC = new byte[]{(byte) 0xF1, (byte) 0xDC};
    public static final byte[] CMD_F1DD = new byte[]{(byte) 0xF1, (byte) 0xDD};

    public static final byte[] CMD_1D02 = new byte[]{0x1D, 0x02};
    public static final byte[] CMD_1D05 = new byte[]{0x1D, 0x05};
    public static final byte[] CMD_1D08 = new byte[]{0x1D, 0x08};
    public static final byte[] CMD_1D09 = new byte[]{0x1D, 0x09};
    public static final byte[] CMD_1D02_2 = new byte[]{0x1D, 0x02};
    public static final byte[] CMD_1D01 = new byte[]{0x1D, 0x01};

    public static final byte[] CMD_1C01 = new byte[]{0x1C, 0x01};
    public static final byte[] CMD_1C02 = new byte[]{0x1C, 0x02};
    public static final byte[] CMD_1C03 = new byte[]{0x1C, 0x03};
    public static final byte[] CMD_1C04 = new byte[]{0x1C, 0x04};
    public static final byte[] CMD_1C05 = new byte[]{0x1C, 0x05};
    public static final byte[] CMD_1C06 = new byte[]{0x1C, 0x06};
    public static final byte[] CMD_1C07 = new byte[]{0x1C, 0x07};
    public static final byte[] CMD_1C08 = new byte[]{0x1C, 0x08};
    public static final byte[] CMD_1C0B = new byte[]{0x1C, 0x0B};
    public static final byte[] CMD_1C0C = new byte[]{0x1C, 0x0C};
    public static final byte[] CMD_1C0D = new byte[]{0x1C, 0x0D};
    public static final byte[] CMD_1C0E = new byte[]{0x1C, 0x0E};
    public static final byte[] CMD_1C0F = new byte[]{0x1C, 0x0F};
    public static final byte[] CMD_1C09 = new byte[]{0x1C, 0x09};
    public static final byte[] CMD_1C0A = new byte[]{0x1C, 0x0A};
    public static final byte[] CMD_1C0D_2 = new byte[]{0x1C, 0x0D};
    public static final byte[] CMD_1C0B_2 = new byte[]{0x1C, 0x0B};
    public static final byte[] CMD_1C0F_2 = new byte[]{0x1C, 0x0F};
    public static final byte[] CMD_1C0E_2 = new byte[]{0x1C, 0x0E};


    public static final byte[] CMD_1B49 = new byte[]{0x1B, 0x49};
    public static final byte[] CMD_1B47 = new byte[]{0x1B, 0x47};
    public static final byte[] CMD_1B46 = new byte[]{0x1B, 0x46};
    public static final byte[] CMD_1BD4 = new byte[]{0x1B, (byte) 0xD4};
    public static final byte[] CMD_1B53 = new byte[]{0x1B, 0x53};
    public static final byte[] CMD_1B53_2 = new byte[]{0x1B, 0x53};
    public static final byte[] CMD_1BD1 = new byte[]{0x1B, (byte) 0xD1};
    public static final byte[] CMD_1BD2 = new byte[]{0x1B, (byte) 0xD2};

    public static final byte[] CMD_1FD1 = new byte[]{0x1F, (byte) 0xD1};
    public static final byte[] CMD_1FD2 = new byte[]{0x1F, (byte) 0xD2};
    public static final byte[] CMD_1FD3 = new byte[]{0x1F, (byte) 0xD3};
    public static final byte[] CMD_1FD9 = new byte[]{0x1F, (byte) 0xD9};
    public static final byte[] CMD_1FDA = new byte[]{0x1F, (byte) 0xDA};
    public static final byte[] CMD_1FDB = new byte[]{0x1F, (byte) 0xDB};
    public static final byte[] CMD_1FD8 = new byte[]{0x1F, (byte) 0xD8};
    public static final byte[] CMD_1FDC = new byte[]{0x1F, (byte) 0xDC};

    public static final byte[] CMD_1A01 = new byte[]{0x1A, 0x01};
    public static final byte[] CMD_1A02 = new byte[]{0x1A, 0x02};
    public static final byte[] CMD_1A03 = new byte[]{0x1A, 0x03};
    public static final byte[] CMD_1A04 = new byte[]{0x1A, 0x04};

    /**
     * Pairs 0x30 0x30 to 0x30 0x39 used as status codes in flag-0x01 frames. CMD_3030 is the
     * status that buildRequest sends and that checkResponse requires.
     */
    protected static final byte[] CMD_3030 = new byte[]{0x30, 0x30};
    protected static final byte[] CMD_3031 = new byte[]{0x30, 0x31};
    protected static final byte[] CMD_3032 = new byte[]{0x30, 0x32};
    protected static final byte[] CMD_3033 = new byte[]{0x30, 0x33};
    protected static final byte[] CMD_3034 = new byte[]{0x30, 0x34};
    protected static final byte[] CMD_3035 = new byte[]{0x30, 0x35};
    protected static final byte[] CMD_3036 = new byte[]{0x30, 0x36};
    protected static final byte[] CMD_3037 = new byte[]{0x30, 0x37};
    protected static final byte[] CMD_3038 = new byte[]{0x30, 0x38};
    protected static final byte[] CMD_3039 = new byte[]{0x30, 0x39};
    /**
     * Lower and upper bounds of the status range that isValidHeader accepts.
     */
    private static final byte[] CMD_3030_2 = new byte[]{0x30, 0x30};
    private static final byte[] CMD_3039_2 = new byte[]{0x30, 0x39};
    /**
     * Fixed prefix, trailer byte and offset-4/5 constant shared by every frame built or checked
     * here.
     */
    private static final byte[] CMD_040404 = new byte[]{0x04, 0x04, 0x04};
    private static final byte[] CMD_03 = new byte[]{0x03};
    private static final byte[] CMD_0200 = new byte[]{0x02, 0x00};
    /**
     * Bytes of the current incoming frame counted across earlier chunks. The final chunk is
     * compared against this total but not added to it.
     */
    private final AtomicInteger receivedCount = new AtomicInteger();
    /**
     * Size of the outgoing frame, data length plus 15, used by buildFrame.
     */
    private int frameLength;
    /**
     * True only when the channel-only constructor was used. In that case isValidHeader adopts the
     * incoming type and code instead of matching them.
     */
    private Boolean first = false;
    /**
     * Returned by canAbort; set by the four-argument constructor's code rule or by setNeedAck.
     */
    private Boolean needAck = false;
    private int dataLength;

    /**
     * Receive side: the type and code are not yet known, so requestData is an empty two-byte slot
     * that the first valid header fills.
     */
    public NexgoPackage(final Channel channel) {
        super(channel);
        this.first = true;
        this.requestData = new byte[2];
    }

    /**
     * Send side for type, code req (at least two bytes) and data res. For example, 20 data bytes
     * give a length of 24, header bytes 0x00 0x18 and a 35-byte frame.
     */
    public NexgoPackage(final Channel channel, final byte type, final byte[] req, final byte[] res) {
        super(channel);
        this.type = type;
        this.requestData = req;
        this.responseData = res;
        this.dataLength = res.length;
        final short len = (short) (this.dataLength + 4);
        this.header[0] = (byte) (len >> 8 & 0x000000ff);
        this.header[1] = (byte) (len & 0x000000ff);
        this.frameLength = this.dataLength + 15;
        // needAck holds for code 0x1C whose second byte is 0x05, 0x0B, 0x0C, 0x0D, 0x0E or 0x0F.
        this.needAck = req[0] == CMD_1C05[0]
            && (req[1] == CMD_1C05[1] || req[1] == CMD_1C0B[1] || req[1] == CMD_1C0C[1] || req[1] == CMD_1C0D[1]
            || req[1] == CMD_1C0E[1] || req[1] == CMD_1C0F[1] || req[1] == CMD_1C0E_2[1]);
        // Code 0x1C 0x05 is instead decided by its data: needAck is true only when the data is
        // longer than 40 bytes and byte 38 is 0x01.
        if ((req[0] == CMD_1C05[0] && req[1] == CMD_1C05[1])) {
            if (res.length > 40) {
                if (res[38] == 0x01) {
                    this.needAck = true;
                } else {
                    this.needAck = false;
                }
            } else {
                this.needAck = false;
            }
        }


    }

    private boolean matchCrc(final byte[] buffer, final byte[] crc) {
        final byte[] crc16 = Crc.compute(buffer, 0, buffer.length);
        return crc16[0] == crc[0] && crc16[1] == crc[1];
    }

    /**
     * Copies the index payload bytes that follow the 12-byte header. index must already hold the
     * payload length that createCommand set.
     */
    private byte[] extractPayload(final byte[] buffer) {
        final byte[] body = new byte[this.index];
        System.arraycopy(buffer, 12, body, 0, this.index);
        return body;
    }

    /**
     * Requires the 15-byte minimum frame. On the receive side it also stores the incoming type and
     * code as a side effect.
     */
    private Boolean isValidHeader(final byte[] buffer, final int length) {
        if (length < 15) {
            return false;
        }
        if (buffer[0] != CMD_040404[0] || buffer[1] != CMD_040404[1] || buffer[2] != CMD_040404[2]) {
            return false;
        }
        if (buffer[3] != 0) {
            return false;
        }
        if (buffer[4] != CMD_0200[0] || buffer[5] != CMD_0200[1]) {
            return false;
        }
        if (buffer[8] != 0x01 && buffer[8] != 0x00) {
            return false;
        }
        int offset = 10;
        // The send side requires the same type, and for flag-0x00 frames the same code it sent.
        // Either way, the offset moves past the code when it is consumed.
        if (this.canRetry()) {
            this.type = buffer[9];
            this.requestData[0] = buffer[10];
            this.requestData[1] = buffer[11];
            offset += 2;
        } else {
            if (buffer[9] != this.type) {
                return false;
            }
            if (buffer[8] == 0x00) {
                if (buffer[10] != this.requestData[0]) {
                    return false;
                }
                if (buffer[11] != this.requestData[1]) {
                    return false;
                }
                offset += 2;
            }
        }
        // Flag-0x01 frames hold two status bytes at the current offset and a CRC at 13-14 covering
        // the ten bytes from offset 3. The status must be 0x30 followed by 0x30..0x39.
        if (buffer[8] == 0x01) {
            final byte[] res = new byte[2];
            res[0] = buffer[offset++];
            res[1] = buffer[offset];
            final byte[] temp = new byte[10];
            System.arraycopy(buffer, 3, temp, 0, temp.length);
            final byte[] crc = new byte[2];
            crc[0] = buffer[13];
            crc[1] = buffer[14];
            boolean check = matchCrc(temp, crc);
            if (res[0] != CMD_3030_2[0] || res[1] < CMD_3030_2[1] || res[1] > CMD_3039_2[1] || !check) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the flag 0x01 or 0x00, or 0xFF (-1) when the header fails validation.
     */
    private byte parseStatus(final byte[] buffer, final int count) {
        if (this.isValidHeader(buffer, count)) {
            if (buffer[8] == 0x01) {
                return 0x01;
            }
            if (buffer[8] == 0x00) {
                return 0x00;
            }
        }
        return (byte) -0x01;
    }

    /**
     * Subtracts the 4 that the sender adds to the data length. A length field below 4 gives a
     * negative value, which createCommand rejects.
     */
    private int getPayloadLength(final byte[] buffer, final int count) {
        return HexUtil.bytesToInt(buffer[6], buffer[7]) - 4;
    }

    /**
     * Depends on header, frameLength, dataLength and responseData set by the four-argument
     * constructor. With 20 data bytes, the header fills offsets 0-11, the data 12-31, the trailer
     * 32 and the CRC 33-34.
     */
    private byte[] buildFrame() {
        int offset = 0;
        final byte[] buffer = new byte[this.frameLength];
        buffer[offset++] = CMD_040404[0];
        buffer[offset++] = CMD_040404[1];
        buffer[offset++] = CMD_040404[2];
        buffer[offset++] = 0x00;
        buffer[offset++] = CMD_0200[0];
        buffer[offset++] = CMD_0200[1];
        buffer[offset++] = this.header[0];
        buffer[offset++] = this.header[1];
        buffer[offset++] = 0x00;
        buffer[offset++] = this.type;
        buffer[offset++] = this.requestData[0];
        buffer[offset++] = this.requestData[1];
        System.arraycopy(this.responseData, 0, buffer, offset, this.dataLength);
        offset += this.dataLength;
        buffer[offset++] = CMD_03[0];
        final byte[] cs = Crc.compute(buffer, 3, offset);
        buffer[offset++] = cs[0];
        buffer[offset++] = cs[1];
        return buffer;
    }

    /**
     * Turns each chunk read into a NexgoFrame and advances the exchange state. It returns null for
     * a rejected header, a negative length, or any state other than the two handled.
     */
    @Override
    public Command createCommand(final byte[] buffer, final int count) {
        Command command = null;
        final ExchangeState state = this.getState();
        switch (state) {
            case REQUEST_OK: {
                final byte register = this.parseStatus(buffer, count);
                switch (register) {
                    // Flag 0x01 yields an empty frame marked as having more to come.
                    case 0x01: {
                        command = new NexgoFrame(this.getTransport(), new byte[0], true, false);
                        break;
                    }
                    case 0x00: {
                        // Flag 0x00: index becomes the payload length, so the whole frame needs
                        // index plus 15 bytes.
                        final int payloadLength = getPayloadLength(buffer, count);
                        if (payloadLength < 0) {
                            break;
                        }
                        this.setState(ExchangeState.RESPOND_RECEIVING);
                        this.index = payloadLength;
                        // Example: a 100-byte payload needs 115 bytes. If the first chunk is 64
                        // bytes, that count is stored and the frame is marked more; otherwise this
                        // one chunk completes it.
                        if (this.index + 15 <= count) {
                            //整帧在一包内
                            command = new NexgoFrame(this.getTransport(), buffer, false, true);
                            this.setState(ExchangeState.RESPOND_RECEIVED);
                        } else {
                            this.receivedCount.set(count);
                            command = new NexgoFrame(this.getTransport(), buffer, true, false);
                        }
                        break;
                    }
                }
                break;
            }
            case RESPOND_RECEIVING: {
                // Continuing the example, a second 64-byte chunk gives 128 >= 115, so the frame is
                // complete and marked needAck.
                if (this.index + 15 <= this.receivedCount.get() + count) {
                    command = new NexgoFrame(this.getTransport(), buffer, false, true);
                    this.setState(ExchangeState.RESPOND_RECEIVED);
                } else {
                    this.receivedCount.getAndAdd(count);
                    command = new NexgoFrame(this.getTransport(), buffer, true, false);
                }
                break;
            }
            default: {
                break;
            }
        }
        return command;
    }

    public void setNeedAck(final Boolean needAck) {
        this.needAck = needAck;
    }

    /**
     * Joins the collected chunks in order into an index+15 byte buffer. Each chunk is clipped to
     * the space that remains, and input that falls short leaves trailing zeros.
     */
    @Override
    public void process(final List list) {
        byte[] temp = new byte[this.index + 15];
        final byte[] raw = temp;


        final int len = this.index + 15;
        int position = 0;
        int length = len;
        for (final Command command : (List<Command>) list) {
            final byte[] buffer = command.getData();
            int size = buffer.length;
            if (size > length) {
                size = length;
            }
            System.arraycopy(buffer, 0, raw, position, size);
            length -= size;
            position += size;
        }

        // The CRC runs from offset 3 through the 0x03 trailer and is compared with the last two
        // bytes. On a mismatch, body keeps its previous value.
        final byte[] crc = Crc.compute(raw, 3, this.index + 15 - 2);

        LogUtil.info("PackageNexgo", "crc[0]:" + HexUtil.toHexString(new byte[]{crc[0]}));
        LogUtil.info("PackageNexgo", "crc[1]:" + HexUtil.toHexString(new byte[]{crc[1]}));
        LogUtil.info("PackageNexgo", "buffer:" + HexUtil.toHexString(raw));
        if (raw[raw.length - 2] == crc[0] && raw[raw.length - 1] == crc[1]) {
            LogUtil.info("PackageNexgo", "crc pass");
            this.body = this.extractPayload(raw);
        }
    }

    /**
     * Builds the fixed 15-byte flag-0x01 frame: length field 4, this exchange's type and status
     * 0x30 0x30. The given command is not read.
     */
    @Override
    public byte[] buildRequest(final Command command) {
        final byte[] data = new byte[15];
        int offset = 0;
        data[offset++] = CMD_040404[0];
        data[offset++] = CMD_040404[1];
        data[offset++] = CMD_040404[2];
        data[offset++] = 0x00;
        data[offset++] = CMD_0200[0];
        data[offset++] = CMD_0200[1];
        data[offset++] = 0x00;
        data[offset++] = 0x04;
        data[offset++] = 0x01;
        data[offset++] = this.type;
        data[offset++] = CMD_3030[0];
        data[offset++] = CMD_3030[1];
        data[offset++] = CMD_03[0];
        final byte[] cs = Crc.compute(data, 3, 13);
        data[offset++] = cs[0];
        data[offset] = cs[1];
        return data;
    }

    /**
     * Accepts a valid header whose bytes 10-11 are 0x30 0x30.
     */
    @Override
    public Boolean checkResponse(final byte[] buffer, final int length) {
        return this.isValidHeader(buffer, length) && buffer[10] == CMD_3030[0] && buffer[11] == CMD_3030[1];
    }

    @Override
    public Boolean canRetry() {
        return this.first;
    }

    @Override
    public Boolean canAbort() {
        return this.needAck;
    }

    @Override
    public int getLength() {
        return 512;
    }

    /**
     * Sends the whole outgoing frame as a single NexgoFrame whose flags stay null.
     */
    @Override
    public List getCommands() {
        final List list = new ArrayList();
        list.add(new NexgoFrame(this.getTransport(), this.buildFrame()));
        return list;
    }
}

/*
 * Packs a generic pinpad request into a fixed 25-byte header sent under one command code. The
 * constructor encodes every field up front: a big-endian two-byte command code, two single
 * parameter bytes, a flag byte built from two four-bit halves, and a 20-byte body copied from the
 * payload. getHeader then only concatenates these parts.
 */
package com.pos.pinpad.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.renvatec.Frame;

class PinpadFrame implements Frame {

    final PinpadCommandProcessor owner;

    final int commandCode;

    final int param1;

    final int param2;

    final int lowNibble;

    final int highNibble;

    final byte[] payload;
    /**
     * 0x19 is 25: two code bytes, two parameter bytes, one flag byte and the 20-byte body.
     */
    private int frameLength = 0x19;
    private byte[] header;
    private byte[] body;
    private byte encodedParam1;
    private byte encodedParam2;
    private byte flags;

    PinpadFrame(PinpadCommandProcessor owner, int commandCode, int param1, int param2, int lowNibble, int highNibble, byte[] payload) {
        this.owner = owner;
        this.commandCode = commandCode;
        this.param1 = param1;
        this.param2 = param2;
        this.lowNibble = lowNibble;
        this.highNibble = highNibble;
        this.payload = payload;

        header = new byte[2];
        body = new byte[20];

        // Splits the code big-endian, so 0x1234 becomes 0x12 followed by 0x34.
        header[0] = (byte) (commandCode / 256);
        header[1] = (byte) (commandCode & 0xff);
        encodedParam1 = (byte) param1;
        encodedParam2 = (byte) param2;
        // lowNibble 3 and highNibble 2 give 0x23; the two halves stay separate only while
        // lowNibble is 0 to 15.
        flags = (byte) (lowNibble | (highNibble << 4));
        // A payload longer than 20 bytes is cut to 20, a shorter one leaves the rest of the body
        // zero, and a null payload throws here.
        System.arraycopy(payload, 0, body, 0, Math.min(body.length, payload.length));
    }

    @Override
    public byte[] getData() {
        return NexgoPackage.CMD_1B53;
    }

    @Override
    public byte[] getHeader() {
        byte[] allData = new byte[frameLength];

        allData[0] = header[0];
        allData[1] = header[1];
        allData[2] = encodedParam1;
        allData[3] = encodedParam2;
        allData[4] = flags;
        System.arraycopy(body, 0, allData, 5, body.length);
        return allData;
    }
}

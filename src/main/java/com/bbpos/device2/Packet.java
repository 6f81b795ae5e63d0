/*
 * Parses and builds link frames. A frame has two header bytes, one byte holding a 2-bit type and a
 * 4-bit code, a big-endian 16-bit payload length and the payload. When built by toBytes it also
 * carries a checksum from Checksum.compute over all preceding bytes.
 */
package com.bbpos.device2;

import com.bbpos.device.Checksum;

import java.io.ByteArrayOutputStream;

final class Packet {
    private byte[] header;
    private byte type;
    private byte code;
    private byte[] payload;
    private boolean parity;

    protected Packet(byte[] data) {
        this.header = new byte[2];
        System.arraycopy(data, 0, this.header, 0, this.header.length);

        // type is the top two bits of the third byte and code the low four, so 0xC5 gives type 3
        // and code 5; bits 4 and 5 are dropped.
        this.type = ((byte) ((data[2] >> 6 & 0x3) >> 0));
        this.code = ((byte) ((data[2] & 0xF) >> 0));

        // At least 3 bytes are needed. The declared length is clipped to what follows the first
        // five bytes: 0x0010 with only 10 bytes left gives a 10-byte payload, and 4 bytes or fewer
        // give an empty one.
        int declaredLength = data.length > 4
                ? (data[3] >= 0 ? data[3] : data[3] + 256) << 8 | (data[4] >= 0 ? data[4] : data[4] + 256)
                : 0;
        int availableLength = Math.max(0, data.length - 5);
        this.payload = new byte[Math.min(declaredLength, availableLength)];
        System.arraycopy(data, Math.min(5, data.length), this.payload, 0, this.payload.length);

        this.parity = false;
        // Java % keeps the sign, so a header byte of 0x81 (-127) gives -1 and parity stays false;
        // only non-negative odd bytes set it.
        if ((this.header[1] % 2) == 1) {
            this.parity = true;
        }
    }

    /**
     * Keeps the given arrays without copying; use copy for an independent packet.
     */
    protected Packet(byte[] header, byte type, byte code, byte[] payload) {
        this.header = header;
        this.type = type;
        this.code = code;
        this.payload = payload;

        this.parity = false;
        if ((this.header[1] % 2) == 1) {
            this.parity = true;
        }
    }

    protected final void setCode(byte code) {
        this.code = code;
    }

    protected final byte[] getHeader() {
        return this.header;
    }

    protected final byte getType() {
        return this.type;
    }

    protected final byte getCode() {
        return this.code;
    }

    @Override
    protected final Object clone() {
        return copy();
    }

    protected final byte[] getPayload() {
        return this.payload;
    }

    protected final boolean isParity() {
        return this.parity;
    }

    protected final byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(this.header, 0, this.header.length);

        out.write((this.type & 0x3) << 6 | this.code & 0xF);

        if (this.payload != null) {
            out.write(this.payload.length >> 8 & 0xFF);
            out.write(this.payload.length & 0xFF);

            out.write(this.payload, 0, this.payload.length);
        } else {
            out.write(0);
            out.write(0);
        }
        byte[] frame = out.toByteArray();

        out.write(Checksum.compute(frame));

        return out.toByteArray();
    }

    protected final Packet copy() {
        byte[] headerCopy = new byte[this.header.length];
        System.arraycopy(this.header, 0, headerCopy, 0, headerCopy.length);
        byte[] payloadCopy = null;
        if (this.payload != null) {
            payloadCopy = new byte[this.payload.length];
            System.arraycopy(this.payload, 0, payloadCopy, 0, payloadCopy.length);
        }
        return new Packet(headerCopy, this.type, this.code, payloadCopy);
    }
}

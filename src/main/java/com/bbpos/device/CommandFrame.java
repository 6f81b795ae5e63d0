package com.bbpos.device;

import java.io.ByteArrayOutputStream;

/**
 * A command of the reader protocol: two code bytes, a byte with the battery state (high half)
 * and the status (low half), a two-byte length, the data and the checksum.
 */
final class CommandFrame {
    private final byte[] command;
    private final byte batteryState;
    private byte status;
    private final byte[] data;

    CommandFrame(byte[] command, byte batteryState, byte status, byte[] data) {
        this.command = command;
        this.batteryState = batteryState;
        this.status = status;
        // Null data becomes an empty array, so the payload carries length 0.
        this.data = data == null ? new byte[0] : data;
    }

    /** Reads a frame that processReceived has already checked. */
    CommandFrame(byte[] frame) {
        this.command = new byte[] { frame[0], frame[1] };
        // The shift happens on an int and is then masked, so a sign-extended byte still gives 0 to
        // 15.
        this.batteryState = (byte) ((frame[2] >> 4) & 0x0F);
        this.status = (byte) (frame[2] & 0x0F);
        // The length is big-endian: bytes 0x01 0x02 give 258.
        int length = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        this.data = new byte[length];
        // The data starts after the five header bytes; the trailing checksum is not copied.
        System.arraycopy(frame, 5, this.data, 0, length);
    }

    byte[] getCommand() {
        return command;
    }

    byte getStatus() {
        return status;
    }

    void setStatus(byte status) {
        this.status = status;
    }

    int getBatteryState() {
        return batteryState;
    }

    byte[] getData() {
        return data;
    }

    CommandFrame copy() {
        // The copy shares the command and data arrays; only its status can differ afterwards.
        return new CommandFrame(command, batteryState, status, data);
    }

    /** True for frames that expect no reply: the acks, whose second code byte is odd. */
    boolean isComplete() {
        return (command[1] & 1) == 1;
    }

    byte[] getPayload() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command, 0, 2);
        // Only the low four bits of each half are kept, so values above 15 are cut.
        out.write(((batteryState & 0x0F) << 4) | (status & 0x0F));
        out.write((data.length >> 8) & 0xFF);
        out.write(data.length & 0xFF);
        out.write(data, 0, data.length);
        // The checksum covers every byte written before it.
        out.write(Checksum.compute(out.toByteArray()));
        return out.toByteArray();
    }
}

package com.bbpos.audio;

/**
 * A status packet carrying only a command and a subcommand byte.
 *
 * @see Packet
 */
final class StatusPacket extends Packet {
    protected static final byte[] STATUS_BYTES = {(byte)0xe2, 0x2b, 0x54, (byte)0xe0};
    protected static final byte[] DEFAULT_BYTES = {(byte)0xe1, 0x41, (byte)0xa6, 0x1b, (byte)0xee, (byte)0xfc, 0x1d, 0x17};

    /**
     * Constructs a status packet with the given command and subcommand bytes.
     *
     * @param command the packet command byte
     * @param subcommand the packet subcommand byte
     */
    protected StatusPacket(byte command, byte subcommand) {
        // AudioCapture builds these from bytes 1 and 2 of a checked 4-byte status frame; the
        // leading 0xf1 is not kept.
        super(command, subcommand);
    }

    /**
     * Builds the frame bytes from the command and subcommand.
     *
     * @return the byte representation of this status packet
     */
    @Override
    protected final byte[] toBytes() {
        // Only the two bytes go into the frame; a status packet has no payload.
        return ByteUtil.buildFrame(this.getCommand(), this.getSubcommand());
    }

    /**
     * Creates a new StatusPacket with the same command and subcommand.
     *
     * @return a copy of this status packet
     */
    @Override
    protected final Packet copy() {
        return new StatusPacket(this.getCommand(), this.getSubcommand());
    }

    @Override
    protected final Object clone() {
        return this.copy();
    }
}

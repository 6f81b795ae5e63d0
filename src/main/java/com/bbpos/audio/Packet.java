package com.bbpos.audio;

/**
 * Abstract base class for communication frames sent over audio.
 * <p>
 * A packet carries a pair of command/subcommand bytes used to identify
 * the message type within the audio protocol. Concrete subclasses must
 * implement {@link #toBytes()} to serialise the packet into a byte array
 * suitable for audio transmission.
 * </p>
 *
 * @see Command
 * @see StatusPacket
 */
abstract class Packet {

    private byte command;
    private byte subcommand;
    protected static final byte[] HEADER_BYTES = {
        (byte)0x7a, (byte)0x4f, (byte)0x81, (byte)0xe6,
        (byte)0xf9, (byte)0x49, (byte)0x88, (byte)0x4d
    };
    protected static final byte[] FOOTER_BYTES = {
        (byte)0x06, (byte)0xd8, (byte)0x89, (byte)0xbd
    };

    /**
     * Constructs a Packet with the specified command and subcommand bytes.
     *
     * @param command the packet command byte identifying the message type
     * @param subcommand the packet subcommand byte providing additional context
     */
    protected Packet(byte command, byte subcommand) {
        this.command = command;
        this.subcommand = subcommand;
    }

    /**
     * Sets the subcommand byte.
     *
     * @param subcommand the new subcommand byte
     */
    protected final void setSubcommand(byte subcommand) {
        // The only mutator. AudioSender applies it to a copy so that the queued original keeps its
        // subcommand.
        this.subcommand = subcommand;
    }

    /**
     * Serialises this packet into a byte array suitable for audio transmission.
     *
     * @return the byte representation of this packet
     */
    protected abstract byte[] toBytes();

    /**
     * Creates a new Packet with the same content.
     * <p>
     * Used by {@link #clone()} internally.
     * </p>
     * @return a copy of this packet
     */
    protected abstract Packet copy();

    /**
     * Delegates to copy() without super.clone(), so packets need not implement Cloneable.
     */
    @Override
    protected Object clone() {
        return this.copy();
    }

    /**
     * Returns the packet command byte.
     *
     * @return the command byte
     */
    protected final byte getCommand() {
        // The byte is signed, so callers compare against negatives such as -121 for 0x87 and -122
        // for 0x86.
        return this.command;
    }

    /**
     * Returns the packet subcommand byte.
     *
     * @return the subcommand byte
     */
    protected final byte getSubcommand() {
        return this.subcommand;
    }
}

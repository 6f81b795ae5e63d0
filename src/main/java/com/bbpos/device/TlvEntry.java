package com.bbpos.device;

/**
 * One TLV of a frame, kept as hex text: tag name, length field and value. All three are null for
 * an entry that was not found.
 */
public final class TlvEntry {
    public String name;
    /**
     * Hex of the whole length field, including an 81 or 82 lead byte.
     */
    public String path;
    public String value;

    TlvEntry(String name, String path, String value) {
        this.name = name;
        this.path = path;
        this.value = value;
    }
}

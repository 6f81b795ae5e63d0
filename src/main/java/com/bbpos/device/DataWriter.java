package com.bbpos.device;

/**
 * The sending half of a link.
 */
abstract class DataWriter {
    /**
     * No checked exception is declared, so implementations handle I/O errors themselves.
     */
    protected abstract void write(byte[] data);
}

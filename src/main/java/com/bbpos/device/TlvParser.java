package com.bbpos.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits BER-TLV hex text into its entries. An instance also takes the status reports of the POS
 * module for its controller.
 */
public final class TlvParser implements PosController.Listener {
    private final BBDeviceController controller;

    TlvParser(BBDeviceController controller) {
        this.controller = controller;
    }

    /**
     * Status codes from the POS module go straight to the controller, unconverted.
     */
    @Override
    public void onStatus(int status) {
        controller.notifyStatus(status);
    }

    /** The entries in order, or null when the text is not well-formed TLV. */
    public static List parse(String hex) {
        // Odd-length text cannot be whole bytes, so it is refused before decoding.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data;
        try {
            data = HexUtil.toBytes(hex);
        } catch (NumberFormatException e) {
            return null;
        }
        List list = new ArrayList();
        int i = 0;
        while (i < data.length) {
            int tagStart = i;
            // Low five bits all set mean more tag bytes follow: each with bit 8 set continues the
            // tag, the first without ends it. E.g. 9F 02 is one two-byte tag.
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            // A tag with no byte left for its length makes the whole text invalid.
            if (i >= data.length) {
                return null;
            }
            int lengthStart = i;
            int length = data[i++] & 0xFF;
            // A first length byte of 0x80 or less is the length itself; 0x81 or 0x82 give the
            // count of length bytes that follow.
            if (length > 0x80) {
                int count = length & 0x7F;
                // At most two length bytes, so a length stays below 65536; e.g. 82 01 00 is 256.
                if (count > 2 || i + count > data.length) {
                    return null;
                }
                length = 0;
                for (int k = 0; k < count; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            // A value running past the end rejects the whole text, not just this entry.
            if (i + length > data.length) {
                return null;
            }
            // Byte offsets double to index the hex; e.g. bytes 2 to 4 are characters 4 to 8.
            list.add(new TlvEntry(hex.substring(tagStart * 2, lengthStart * 2).toUpperCase(), hex.substring(lengthStart * 2, i * 2).toUpperCase(),
                    hex.substring(i * 2, (i + length) * 2).toUpperCase()));
            i += length;
        }
        return list;
    }

    /** The first entry with the tag; an empty entry (all fields null) when there is none. */
    public static TlvEntry find(List tlvList, String tag) {
        // A null list, as parse returns for bad text, finds nothing rather than throwing.
        if (tlvList != null) {
            for (Object o : tlvList) {
                TlvEntry entry = (TlvEntry) o;
                if (entry.name.equalsIgnoreCase(tag)) {
                    return entry;
                }
            }
        }
        // A fresh empty entry instead of null, so callers can read value and test that for null.
        return new TlvEntry(null, null, null);
    }
}

package com.bbpos.device;

import java.util.Hashtable;
import java.util.List;

/**
 * Reads the DF41 block of a swipe: a format byte, then TLVs (C4 masked PAN, 5F24 expiry date,
 * 5F20 cardholder name, 5F30 service code, DF03 PAN, DF07 track KSN, D0/D1/D2 encrypted tracks,
 * each led by its length byte, CA random number, DF5C working key), then an XOR check byte over
 * all before it.
 */
public final class TrackDataParser {
    public boolean crcError;
    private final Hashtable data = new Hashtable();

    public TrackDataParser(byte[] block) {
        // Needs at least a format byte and the check byte.
        if (block.length < 2) {
            crcError = true;
            return;
        }
        byte[] body = new byte[block.length - 1];
        System.arraycopy(block, 0, body, 0, body.length);
        // The last byte is compared with the one computed over all bytes before it, the format
        // byte included.
        if (Checksum.compute(body) != block[block.length - 1]) {
            crcError = true;
            return;
        }
        // The TLVs start after the format byte; text that fails to parse is also reported through
        // crcError.
        byte[] tlv = new byte[body.length - 1];
        System.arraycopy(body, 1, tlv, 0, tlv.length);
        List entries = TlvParser.parse(HexUtil.toHex(tlv));
        if (entries == null) {
            crcError = true;
            return;
        }
        // Fields are put only after every check passes, so a failed block leaves the table empty.
        data.put("formatID", HexUtil.toHex(new byte[] { body[0] }));
        // F digits are masking, shown as X, and trailing X padding is dropped; e.g.
        // 4761FFFFFF0119FF gives 4761XXXXXX0119.
        String masked = value(entries, "C4").toUpperCase().replaceAll("F", "X");
        while (masked.endsWith("X")) {
            masked = masked.substring(0, masked.length() - 1);
        }
        data.put("maskedPAN", masked);
        // PAN and cardholder name arrive as hex of character bytes and are decoded to text.
        data.put("PAN", new String(HexUtil.toBytes(value(entries, "DF03"))));
        data.put("expiryDate", value(entries, "5F24"));
        data.put("cardholderName", new String(HexUtil.toBytes(value(entries, "5F20"))));
        data.put("serviceCode", value(entries, "5F30"));
        data.put("ksn", value(entries, "DF07"));
        String[] tags = { "D0", "D1", "D2" };
        for (int i = 0; i < 3; i++) {
            String track = value(entries, tags[i]);
            // Each track starts with one length byte, e.g. 25 gives 37, and the rest is the
            // encrypted track; an absent track gives empty strings.
            data.put("track" + (i + 1) + "Length", track.length() < 2 ? "" : "" + Integer.parseInt(track.substring(0, 2), 16));
            data.put("encTrack" + (i + 1), track.length() < 2 ? "" : track.substring(2));
        }
        // These keys are always present, set empty, so every table has the same key set.
        data.put("encTracks", "");
        data.put("partialTrack", "");
        data.put("track1Status", "");
        data.put("track2Status", "");
        data.put("track3Status", "");
        data.put("productType", "");
        data.put("trackEncoding", "ASCII");
        data.put("finalMessage", "");
        data.put("randomNumber", value(entries, "CA"));
        data.put("encWorkingKey", value(entries, "DF5C"));
    }

    private static String value(List entries, String tag) {
        String value = TlvParser.find(entries, tag).value;
        // Maps an absent tag to an empty string, since Hashtable refuses null values.
        return value == null ? "" : value;
    }

    public Hashtable getData() {
        return data;
    }
}

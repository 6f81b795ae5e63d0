/*
 * Decodes a card-read reply into a card number plus hex-encoded track 2, track 3 and extra data,
 * then returns the whole object serialised as JSON by Gson. decode runs parseFields first, which
 * fills the fields in order and stops at the first length that does not fit. Any field it does not
 * reach keeps its empty default.
 */
package com.pay.emv.tlv;

import com.google.gson.Gson;
import com.renvatec.Decoder;
import com.mpos.sdk.device.util.HexUtil;

public class ApduResponse
        implements Decoder {
    private String cardNo;
    private String track2;
    private String track3;
    private String extraData;
    private int track3Length;
    /**
     * Not set by the constructor, so it reads 0 until a reply is decoded. It holds the first reply
     * byte as a signed value, even when parsing stops right after it.
     */
    private int status;

    public ApduResponse() {
        this.cardNo = "";
        this.track2 = "";
        this.track3 = "";
        this.extraData = "";
        this.track3Length = 0;
    }

    // Layout: status byte, 19-byte card number, then length-prefixed track 2, track 3 and extra data
    private void parseFields(byte[] data) {
        byte[] cardBytes = new byte[19];

        if (data == null || data.length == 0) {
            return;
        }

        this.status = data[0];

        // Only status bytes 1, 33 and 4 carry card data. For any other status only the status is
        // recorded.
        if ((data[0] != 1) && (data[0] != 33) && (data[0] != 4)) {
            return;
        }
        // Needs the status byte plus the full 19-byte card number, so a reply of 19 bytes or fewer
        // keeps cardNo empty.
        if (data.length < 20) {
            return;
        }
        System.arraycopy(data, 1, cardBytes, 0, 19);
        this.cardNo = HexUtil.bytesToString(cardBytes);
        byte[] track2Bytes;
        if (data.length >= 22) {
            int track2Length = HexUtil.toInt(data[20], data[21]);
            // Example: in a 40-byte reply with a track 2 length of 10, track 2 takes bytes 22 to
            // 31. Any length above 18 would run past the end, so parsing stops here.
            if (track2Length < 0 || track2Length > data.length - 22) {
                return;
            }

            track2Bytes = new byte[track2Length];
            System.arraycopy(data, 22, track2Bytes, 0, track2Length);
            this.track2 = HexUtil.bytesToHexString(track2Bytes);
            if (data.length >= track2Length + 24) {
                // The track 3 length sits right after track 2, at offsets track2Length + 22 and +
                // 23. With a track 2 length of 10 that is bytes 32 and 33, and track 3 starts at
                // 34.
                int parsedTrack3Length = HexUtil.toInt(data[(track2Length + 22)], data[(track2Length + 23)]);
                if (parsedTrack3Length < 0 || parsedTrack3Length > data.length - track2Length - 24) {
                    return;
                }
                this.track3Length = parsedTrack3Length;

                byte[] track3Bytes = new byte[this.track3Length];
                System.arraycopy(data, track2Length + 24, track3Bytes, 0, this.track3Length);
                this.track3 = HexUtil.bytesToHexString(track3Bytes);
                if (data.length >= track2Length + 26 + this.track3Length) {
                    // The offset of the extra-data length shifts by both earlier lengths. With a
                    // track 2 length of 10 and a track 3 length of 8, it is read from bytes 42 and
                    // 43, and the data starts at 44.
                    int extraLength = HexUtil.toInt(data[(track2Length + 24 + this.track3Length)], data[(track2Length + 25 + this.track3Length)]);
                    if (extraLength < 0 || extraLength > data.length - track2Length - 26 - this.track3Length) {
                        return;
                    }

                    byte[] extraBytes = new byte[extraLength];
                    System.arraycopy(data, track2Length + 26 + this.track3Length, extraBytes, 0, extraLength);
                    this.extraData = HexUtil.bytesToHexString(extraBytes);
                }
            }
        }
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String decode(byte[] data) {
        parseFields(data);

        // Gson serialises every non-transient field, so status and track3Length appear in the JSON
        // as well.
        return new Gson().toJson(this);
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getTrack2() {
        return this.track2;
    }

    public String getTrack3() {
        return this.track3;
    }

    public String getExtraData() {
        return this.extraData;
    }
}

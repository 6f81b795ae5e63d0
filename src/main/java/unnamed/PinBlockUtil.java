/*
 * Builds the byte strings sent to the device. buildPinBlock packs the PIN length and the PIN,
 * padded with 'F', into a hex block, encrypts it with TripleDes under AppConfig.keyMaterial2, and
 * returns the ciphertext as hex. buildFrame wraps a payload as start chars, a two-byte BCD length,
 * four type chars, the payload, a tail char and an XOR check char.
 */
package unnamed;

import com.zaldalia.p27.lib.codec.AppConfig;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class PinBlockUtil {
    public PinBlockUtil() {
    }

    public static String buildPinBlock(String pin) {
        int len = pin.length();

        // pad the PIN with 'F' up to 14 digits
        for (int i = 0; i < 14 - len; ++i) {
            pin = String.valueOf(pin) + "F";
        }

        // The length becomes one char whose code is the digit count. For PIN "1234", if that char
        // encodes as the single byte 0x04, block becomes "04" followed by "1234FFFFFFFFFF", which
        // is 16 hex digits, one 8-byte DES block.
        String block = (char) len + "";
        block = String.valueOf(String.valueOf(ByteUtils2.bytesToHex(ByteUtils2.stringToBytes
                (block)))) + pin;
        byte[] pinBlock = ByteUtils2.hexToBytes(block);
        byte[] mdes = TripleDes.encryptDesEde(ByteUtils2.stringToBytes(AppConfig.keyMaterial2), pinBlock);

        ByteUtils2.logDebugMessage("PackageOrder", "PinBlock_Enc::" + ByteUtils2.bytesToHex(mdes));
        return ByteUtils2.bytesToHex(mdes);
    }

    public static byte[] buildFrame(char begin0, char begin1, char itemType1, char itemType2, char n3, char n4, byte[]
            info, char tail) {
        // The length counts the four type chars plus the payload, but not the length field itself.
        // A null info gives 4.
        int nLen = 4 + (info == null ? 0 : info.length);
        String subStr = nLen + "";

        // The length is left-padded to four decimal digits and then read as hex. For a 10-byte
        // info, nLen is 14, giving "0014" and then the bytes 0x00 0x14, so the length is
        // BCD-coded.
        for (int bLen = subStr.length(); bLen < 4; ++bLen) {
            subStr = "0" + subStr;
        }

        char[] lenChars = ByteUtils2.bytesToChars(ByteUtils2.hexToBytes(subStr));
        byte[] header = ByteUtils2.stringToBytes(lenChars[0] + "" + lenChars[1] + itemType1 + itemType2 + n3 + n4);
        byte[] datablockBytes = new byte[header.length + (info == null ? 0 : info.length)];
        System.arraycopy(header, 0, datablockBytes, 0, header.length);
        if (info != null) {
            System.arraycopy(info, 0, datablockBytes, header.length, info.length);
        }

        // The check char covers the length, type chars and payload, but not the start chars or the
        // tail char.
        char lrc = ByteUtils2.xorChecksum(datablockBytes);
        ByteUtils2.logDebug("PackageOrder", "cLrc::" + lrc + ">>>(int) cLrc::" + (int) lrc);
        byte[] beginBytes = ByteUtils2.stringToBytes(begin0 + "" + begin1);
        byte[] tailBytes = ByteUtils2.stringToBytes(tail + "" + lrc);
        byte[] retBytes = new byte[beginBytes.length + header.length + (info == null ? 0 : info.length) +
                tailBytes.length];

        System.arraycopy(beginBytes, 0, retBytes, 0, beginBytes.length);
        System.arraycopy(header, 0, retBytes, beginBytes.length, header.length);
        if (info != null) {
            System.arraycopy(info, 0, retBytes, beginBytes.length + header.length, info.length);
        }

        System.arraycopy(tailBytes, 0, retBytes, beginBytes.length + header.length + (info == null ? 0 : info
                .length), tailBytes.length);
        return retBytes;
    }
}

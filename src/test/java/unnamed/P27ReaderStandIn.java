/*
 * Serves the app's framed requests one at a time on each link. serve reads a frame, answer
 * dispatches on the command and sub-command bytes, and the reply is framed and written back on the
 * same socket. State carried between commands lives in the object. importKeys sets pinKey, and a
 * card-wait command moves the next inserted Card into lastCard. The card-data and PIN commands
 * then read both, and answer with an error status while either is unset. A test constructs the
 * object with the master key in hex, calls start, queues cards with insert and may read commands
 * to check the order of requests.
 */
package unnamed;

import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a P27 Bluetooth card reader: it sits on the streams of each RFCOMM socket that
 * BlueConnection opens and answers the "LK" frames that BlueManager sends, from the card a test
 * inserts. Working keys arrive encrypted under the reader's master key with a 4-byte check value;
 * the PIN block (ANSI X9.8) and the track data are encrypted under the PIN working key.
 */
public class P27ReaderStandIn {

    /**
     * Decrypts the PIN field of command 1A/21 before the PIN is rebuilt as a block under the PIN
     * key.
     */
    public static final byte[] TRANSPORT_KEY = hex("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");

    /** A magnetic stripe or chip card. */
    public static class Card {
        final String pan, expiry, serviceCode;
        final boolean ic;

        public Card(String pan, String expiry, boolean ic) {
            this.pan = pan;
            this.expiry = expiry;
            this.serviceCode = ic ? "201" : "101";
            this.ic = ic;
        }

        String track2() {
            // Track 2 layout: PAN, '=', expiry, service code, then ten zero digits. A 16-digit PAN
            // with a 4-digit expiry gives 34 characters.
            return pan + "=" + expiry + serviceCode + "0000000000";
        }
    }

    /**
     * Volatile, so a test may change the identity and battery level that the next reply reports
     * while serve runs on another thread.
     */
    public volatile String terminalSn = "P27T0001";
    public volatile String ksn = "P270000000000001";
    public volatile int battery = 4;
    /**
     * Hex text. hex() turns it into the 16 bytes that decrypt imported keys and, before any
     * import, encrypt track data.
     */
    public final String masterKey;
    /** Commands received, as "cmd/sub" in hex, in order. */
    public final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();

    /**
     * Cards queued by insert; each card-wait command takes at most one.
     */
    private final BlockingQueue<Card> slot = new LinkedBlockingQueue<Card>();
    /**
     * Null until a key import passes; PIN and track encryption depend on it.
     */
    private volatile byte[] pinKey;
    /**
     * The card taken by the last successful card wait; the later data and PIN commands read it.
     */
    private volatile Card lastCard;
    /**
     * Checked between frames and on read errors. Setting it does not end a read or a card wait
     * already in progress.
     */
    private volatile boolean stopped;

    public P27ReaderStandIn(String masterKeyHex) {
        this.masterKey = masterKeyHex;
    }

    public void start() {
        // Each link ReaderTestEnv opens under this name is handed to serve.
        ReaderTestEnv.serveEachLink("p27-reader-link", this::serve);
    }

    public void stop() {
        stopped = true;
    }

    public void insert(Card card) {
        slot.add(card);
    }

    public byte[] pinKey() {
        return pinKey;
    }

    private void serve(ShadowBluetoothSocket socket) {
        try {
            // The app's output is read here and replies go into what the app reads. The loop ends
            // at end of stream, after the current frame once stopped, or when a card wait is
            // interrupted.
            InputStream in = socket.getOutputStreamSink();
            OutputStream out = socket.getInputStreamFeeder();
            while (!stopped) {
                byte[] payload = readFrame(in);
                if (payload == null) {
                    return;
                }
                byte[] reply = answer(payload);
                if (reply != null) {
                    out.write(frame(reply));
                    out.flush();
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IOException e) {
            if (!stopped) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** "LK" + BCD length + payload + ETX + LRC; returns the payload, null at end of stream. */
    private byte[] readFrame(InputStream in) throws IOException {
        // Skips bytes until an 'L'; an 'L' not followed by 'K' restarts the scan after it.
        int b;
        do {
            b = read(in);
            if (b < 0) {
                return null;
            }
        } while (b != 'L');
        if (read(in) != 'K') {
            return readFrame(in);
        }
        // The two length bytes are read as BCD digits: 0x01 0x23 give the string "0123", so a
        // 123-byte payload.
        int length = Integer.parseInt(String.format("%02X%02X", read(in), read(in)));
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) read(in);
        }
        // ETX and LRC are read but not checked.
        read(in); // ETX
        read(in); // LRC
        return payload;
    }

    /** Reads one byte; a pipe whose writer thread ended is waited on until another writes. */
    private int read(InputStream in) throws IOException {
        while (true) {
            try {
                return in.read();
            } catch (IOException e) {
                // The retry loops without a pause until a writer appears or stop is called.
                if (stopped || !String.valueOf(e.getMessage()).matches(".*(dead|broken).*")) {
                    throw e;
                }
            }
        }
    }

    private static byte[] frame(byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('L');
        out.write('K');
        // Unlike incoming frames, the reply length goes out as two binary bytes, high then low: a
        // 300-byte payload gives 0x01 0x2C.
        out.write(payload.length >> 8);
        out.write(payload.length);
        out.write(payload, 0, payload.length);
        out.write(0x03);
        // The LRC is the XOR of both length bytes and every payload byte; ETX is not included.
        byte lrc = (byte) ((payload.length >> 8) ^ payload.length);
        for (byte x : payload) {
            lrc ^= x;
        }
        out.write(lrc);
        return out.toByteArray();
    }

    private byte[] answer(byte[] req) throws InterruptedException {
        // Bytes 0 to 3 are echoed in the reply. Byte 1 is the command, byte 2 the sub-command, and
        // TLV data starts at byte 4.
        int cmd = req[1] & 0xFF, sub = req[2] & 0xFF;
        commands.add(String.format("%02X/%02X", cmd, sub));
        byte[] data = Arrays.copyOfRange(req, 4, req.length);
        if (cmd == 0xF1 && sub == 0x01) {
            // Terminal identity: serial number under tag 01, KSN under tag 06.
            return reply(req, "00", tlv(0x01, ascii(terminalSn)), tlv(0x06, ascii(ksn)));
        } else if (cmd == 0x1D && sub == 0x10) {
            // Battery as two bytes under tag 01, 0 then the level; with the default 4 the value is
            // 00 04.
            return reply(req, "00", tlv(0x01, new byte[]{0x00, (byte) battery}));
        } else if (cmd == 0x1D && sub == 0x08) {
            // Acknowledged with status 00 and no data.
            return reply(req, "00");
        } else if (cmd == 0x1E && sub == 0x04) {
            // Keys come under tag 01. Status is 01 when any entry fails, and the previous pinKey
            // is left in place.
            return reply(req, importKeys(value(data, 0x01)) ? "00" : "01");
        } else if (cmd == 0xD1 && sub == 0x21) {
            // The first byte of tag 02 is the wait in seconds; no card within that time gives
            // status 07.
            int timeout = value(data, 0x02)[0] & 0xFF;
            Card card = slot.poll(timeout, TimeUnit.SECONDS);
            if (card == null) {
                return reply(req, "07");
            }
            lastCard = card;
            // Tag 01 tells the card kind: 02 for chip, 01 for stripe.
            return reply(req, "00", tlv(0x01, new byte[]{(byte) (card.ic ? 0x02 : 0x01)}));
        } else if (cmd == 0xD1 && sub == 0x22) {
            Card c = lastCard;
            if (c == null) {
                return reply(req, "06");
            }
            // An odd-length PAN is padded with F to fill whole bytes: 19 digits become 20 nibbles.
            String panField = c.pan.length() % 2 == 0 ? c.pan : c.pan + "F";
            // Stripe data holds fixed eight bytes under tag 04, the PAN, the expiry, and the
            // service code with a leading 0 to make two bytes. The encrypted track 2 goes under
            // 0A.
            return reply(req, "00", tlv(0x01, new byte[]{0}), tlv(0x04, hex("1122334455667788")),
                    tlv(0x05, hex(panField)), tlv(0x06, hex(c.expiry)), tlv(0x08, hex("0" + c.serviceCode)),
                    tlv(0x0A, encryptTrack(c.track2())));
        } else if (cmd == 0x1C && sub == 0x05) {
            Card c = lastCard;
            // Chip data is only given for a chip card; a stripe card or no card gives status 06.
            if (c == null || !c.ic) {
                return reply(req, "06");
            }
            String panField = c.pan.length() % 2 == 0 ? c.pan : c.pan + "F";
            // EMV-style record nested inside tag 01. 5F24 takes the expiry followed by 31, and the
            // other fixed values are the same for every card.
            byte[] inner = concat(tlv(0x57, encryptTrack(c.track2())), tlv(0x5A, hex(panField)),
                    tlv2(0x5F34, hex("01")), tlv2(0x5F24, hex(c.expiry + "31")), tlv2(0xDF75, hex("09")),
                    tlv2(0x9F26, hex("A1B2C3D4E5F60718")), tlv2(0x9F27, hex("80")), tlv(0x95, hex("0000000000")));
            return reply(req, "00", tlv(0x01, inner));
        } else if (cmd == 0x1A && sub == 0x21) {
            Card c = lastCard;
            byte[] key = pinKey;
            // Status 01 until a card has been taken and a key imported.
            if (c == null || key == null) {
                return reply(req, "01");
            }
            String clear = bytesToHex(crypt(Cipher.DECRYPT_MODE, TRANSPORT_KEY, value(data, 0x01)));
            // The decrypted block starts with the PIN length as two hex digits, with the PIN
            // digits after it: 06123456… gives PIN 123456.
            int n = Integer.parseInt(clear.substring(0, 2), 16);
            String pin = clear.substring(2, 2 + n);
            // The PIN is returned re-encrypted as an X9.8 block under the imported PIN key.
            return reply(req, "00", tlv(0x01, crypt(Cipher.ENCRYPT_MODE, key, pinBlock(pin, c.pan))));
        }
        return reply(req, "02");
    }

    private boolean importKeys(byte[] keys) {
        // Each entry is 20 bytes: a 16-byte encrypted key and a 4-byte check value. 40 bytes is
        // two keys; 30 or 0 bytes is refused.
        if (keys == null || keys.length < 20 || keys.length % 20 != 0) {
            return false;
        }
        byte[] first = null;
        for (int i = 0; i < keys.length; i += 20) {
            byte[] key = crypt(Cipher.DECRYPT_MODE, hex(masterKey), Arrays.copyOfRange(keys, i, i + 16));
            // The check value is the first four bytes of eight zero bytes encrypted under the
            // clear key.
            byte[] check = crypt(Cipher.ENCRYPT_MODE, key, new byte[8]);
            if (!Arrays.equals(Arrays.copyOf(check, 4), Arrays.copyOfRange(keys, i + 16, i + 20))) {
                return false;
            }
            if (first == null) {
                first = key;
            }
        }
        // Only the first key is kept and later entries are only checked. pinKey is untouched
        // unless every entry passes.
        pinKey = first;
        return true;
    }

    private byte[] encryptTrack(String track) {
        byte[] plain = ascii(track);
        // Padded with 0xFF to a multiple of eight, since the cipher uses no padding: 34 characters
        // become 40 bytes.
        byte[] padded = Arrays.copyOf(plain, (plain.length + 7) / 8 * 8);
        Arrays.fill(padded, plain.length, padded.length, (byte) 0xFF);
        // Before any import, the master key is used.
        byte[] key = pinKey != null ? pinKey : hex(masterKey);
        return crypt(Cipher.ENCRYPT_MODE, key, padded);
    }

    /** ANSI X9.8 (ISO 9564 format 0) clear PIN block. */
    static byte[] pinBlock(String pin, String pan) {
        // Control field: the two-digit length, then the PIN, F-filled to 16 nibbles. PIN 1234
        // gives 041234FFFFFFFFFF.
        StringBuilder field = new StringBuilder(String.format("%02d", pin.length())).append(pin);
        while (field.length() < 16) {
            field.append('F');
        }
        byte[] a = hex(field.toString());
        // PAN field: four zeros, then the twelve digits left of the last one. The PAN needs at
        // least 13 digits.
        byte[] b = hex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    private static byte[] reply(byte[] req, String status, byte[]... tlvs) {
        // The reply is the first four request bytes, then the two ASCII status characters, then
        // the TLVs in order.
        return concat(new byte[]{req[0], req[1], req[2], req[3]}, ascii(status), concat(tlvs));
    }

    /** Value of a one-byte tag in a TLV list, null when absent. */
    private static byte[] value(byte[] data, int tag) {
        int i = 0;
        while (i + 1 < data.length) {
            int t = data[i++] & 0xFF;
            int len = data[i++] & 0xFF;
            // 0x81 means the real length is in the next byte, matching how tlv writes values of
            // 128 bytes or more.
            if (len == 0x81) {
                len = data[i++] & 0xFF;
            }
            if (t == tag) {
                return Arrays.copyOfRange(data, i, i + len);
            }
            i += len;
        }
        return null;
    }

    private static byte[] tlv(int tag, byte[] value) {
        // Lengths up to 127 take one byte; longer ones take 0x81 and one byte.
        byte[] len = value.length < 0x80 ? new byte[]{(byte) value.length} : new byte[]{(byte) 0x81, (byte) value.length};
        return concat(new byte[]{(byte) tag}, len, value);
    }

    private static byte[] tlv2(int tag, byte[] value) {
        byte[] one = tlv(0, value);
        // Builds a one-byte-tag TLV and swaps its tag byte for the two tag bytes, high first:
        // 0x5F24 gives 5F 24, then length and value.
        return concat(new byte[]{(byte) (tag >> 8)}, new byte[]{(byte) tag}, Arrays.copyOfRange(one, 1, one.length));
    }

    static byte[] crypt(int mode, byte[] key16, byte[] data) {
        try {
            // The 16-byte key is extended to 24 bytes by repeating its first eight, giving the K1
            // K2 K1 form of triple DES.
            byte[] key = Arrays.copyOf(key16, 24);
            System.arraycopy(key16, 0, key, 16, 8);
            // ECB without padding: data must be a multiple of eight bytes, or doFinal throws and
            // the error is rethrown as IllegalStateException.
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(key, "DESede"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static byte[] ascii(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public static byte[] hex(String s) {
        // Two hex digits per byte; an odd last digit is dropped.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String bytesToHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }
}

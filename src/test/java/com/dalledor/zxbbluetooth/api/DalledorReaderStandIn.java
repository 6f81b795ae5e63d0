/*
 * Emulates a Bluetooth card reader behind a Robolectric socket. serve reads command frames from
 * what the app wrote, passes each to answer, and writes the framed reply back for the app to read.
 * answer logs each code to commands and dispatches on its two bytes. The key-loading command
 * stores the PIN and data keys that the track and PIN commands use. The card-wait command sets
 * lastCard, which those two commands read. Tests queue cards with insert and end serving with
 * stop.
 */
package com.dalledor.zxbbluetooth.api;

import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a ZXB (dalledor) Bluetooth card reader on the serial-port socket that
 * BaseCardReader opens: it answers the command frames (STX LEN CMD DATA ETX LRC) by their
 * CommandCodes from the card a test inserts. Working keys arrive as 0x10 + key under the reader's
 * master key + 4-byte check value; the PIN comes DES-encrypted under the transport key and leaves
 * as an ANSI X9.8 block under the PIN key; tracks are encrypted under the data key.
 */
public class DalledorReaderStandIn {

    /**
     * Eight bytes long, so des applies single DES with it.
     */
    static final byte[] TRANSPORT_KEY = hex("1111111122222222");

    public static class Card {
        final String pan, expiry;

        public Card(String pan, String expiry) {
            this.pan = pan;
            this.expiry = expiry;
        }
    }

    /**
     * Returned by the device-info command. They are volatile so a test's changes are visible to
     * whichever thread runs serve.
     */
    public volatile String hardware = "ZXB-BT01";
    public volatile String software = "V1.2.0";
    public volatile String serial = "ZXB0000000000001";
    /** Battery voltage in millivolts. */
    public volatile int battery = 3900;
    public final String masterKey;
    /**
     * Hex code of every command received, in arrival order, including commands that get no reply.
     */
    public final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();

    /**
     * Cards waiting for the card-wait command, which takes them one at a time.
     */
    private final BlockingQueue<Card> slot = new LinkedBlockingQueue<Card>();
    /**
     * Null until the key-loading command sets them, so keys must be loaded before the track or PIN
     * commands.
     */
    private volatile byte[] pinKey, dataKey;
    private volatile Card lastCard;
    /**
     * Checked only between frames; a read already blocked is not woken by it.
     */
    private volatile boolean stopped;

    public DalledorReaderStandIn(String masterKeyHex) {
        this.masterKey = masterKeyHex;
    }

    public void start() {
        // Hands serve to ReaderTestEnv under the link name "zxb-reader-link".
        ReaderTestEnv.serveEachLink("zxb-reader-link", this::serve);
    }

    public void stop() {
        // After this, serve ends at its next frame. Read failures are then no longer retried, and
        // they end serve without an error.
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
            // The sink holds the bytes the app wrote and the feeder supplies what the app reads,
            // so requests come from the first and replies go to the second.
            InputStream in = socket.getOutputStreamSink();
            OutputStream out = socket.getInputStreamFeeder();
            while (!stopped) {
                byte[][] command = readFrame(in);
                if (command == null) {
                    return;
                }
                byte[] reply = answer(command[0], command[1]);
                // A null answer means silence: unknown codes, and a key load whose check value
                // fails, send nothing back.
                if (reply != null) {
                    out.write(frame(command[0], reply));
                    out.flush();
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IOException e) {
            if (!stopped) {
                // An I/O failure while still running is raised; after stop it only ends serving.
                throw new IllegalStateException(e);
            }
        }
    }

    /** {command, data}; null at end of stream. */
    private byte[][] readFrame(InputStream in) throws IOException {
        int b;
        // Skips bytes until STX (0x02), so stray bytes before a frame are ignored. End of stream
        // here yields null.
        do {
            b = read(in);
            if (b < 0) {
                return null;
            }
        } while (b != 0x02);
        // Two-byte big-endian length that counts the command code and the data. The first two body
        // bytes are the command and the rest is the data.
        int length = (read(in) << 8) | read(in);
        byte[] body = new byte[length];
        for (int i = 0; i < length; i++) {
            body[i] = (byte) read(in);
        }
        // ETX and LRC are consumed but not checked.
        read(in); // ETX
        read(in); // LRC
        return new byte[][]{Arrays.copyOf(body, 2), Arrays.copyOfRange(body, 2, length)};
    }

    private int read(InputStream in) throws IOException {
        while (true) {
            try {
                return in.read();
            } catch (IOException e) {
                // A failure whose message contains "dead" or "broken" is retried while running.
                // Any other failure, a null message (read as "null") or any failure after stop is
                // rethrown.
                if (stopped || !String.valueOf(e.getMessage()).matches(".*(dead|broken).*")) {
                    throw e;
                }
            }
        }
    }

    private static byte[] frame(byte[] command, byte[] data) {
        // The length includes the two command bytes, so a one-byte reply gives 3, written as 0x00
        // 0x03.
        int length = 2 + data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.write(length >> 8);
        out.write(length);
        out.write(command, 0, 2);
        out.write(data, 0, data.length);
        out.write(0x03);
        byte[] f = out.toByteArray();
        // The LRC is the XOR of every byte after STX and before ETX (the length, command and
        // data), and it is appended after ETX.
        byte lrc = 0;
        for (int i = 1; i < f.length - 1; i++) {
            lrc ^= f[i];
        }
        out.write(lrc);
        return out.toByteArray();
    }

    private static boolean is(byte[] command, byte[] code) {
        return command[0] == code[0] && command[1] == code[1];
    }

    private byte[] answer(byte[] cmd, byte[] data) throws InterruptedException {
        // Recorded before dispatch, so a test can see a command even while its answer still waits
        // for a card.
        commands.add(String.format("%02X%02X", cmd[0], cmd[1]));
        if (is(cmd, CommandCodes.CMD_1_1)) {
            // Three length-prefixed ASCII strings, then the battery in two big-endian bytes; for
            // example, 3900 mV gives 0x0F 0x3C.
            return concat(lv(hardware), lv(software), lv(serial), new byte[]{(byte) (battery >> 8), (byte) battery});
        } else if (is(cmd, CommandCodes.CMD_2_2)) {
            // Reads three key slots in order. A 0x10 tag is followed by 20 bytes: 16 wrapped key
            // bytes and a 4-byte check value. Any other tag byte is consumed alone and leaves that
            // slot null.
            byte[][] keys = new byte[3][];
            int i = 0;
            for (int k = 0; k < 3; k++) {
                if (data[i++] == 0x10) {
                    keys[k] = unwrap(Arrays.copyOfRange(data, i, i + 20));
                    if (keys[k] == null) {
                        return null; // check value wrong: the reader keeps its keys and stays silent
                    }
                    i += 20;
                }
            }
            // Only the first two slots are kept, as the PIN key and the data key. A slot sent
            // without the tag overwrites the stored key with null.
            pinKey = keys[0];
            dataKey = keys[1];
            return new byte[0];
        } else if (is(cmd, CommandCodes.CMD_3_4)) {
            // Blocks for up to 60 s for a card queued by insert. The reply is 0x03 on timeout, or
            // 0x00 when a card arrives, which then becomes lastCard.
            Card card = slot.poll(60, TimeUnit.SECONDS);
            if (card == null) {
                return new byte[]{0x03};
            }
            lastCard = card;
            return new byte[]{0x00};
        } else if (is(cmd, CommandCodes.CMD_3_6)) {
            Card c = lastCard;
            // The PAN in ASCII, right-padded with spaces to 19 bytes.
            byte[] account = Arrays.copyOf(ascii(c.pan), 19);
            // A PAN longer than 19 digits makes this throw, because the start index would pass the
            // end index.
            Arrays.fill(account, c.pan.length(), 19, (byte) ' ');
            // "PAN=expiry" plus thirteen fixed digits, zero-padded by encrypt to whole 8-byte
            // blocks. A 16-digit PAN gives 34 bytes, padded to 40.
            byte[] track2 = encrypt(dataKey, c.pan + "=" + c.expiry + "1010000000000");
            // Reply order: account, eight fixed bytes, a one-byte track length, the encrypted
            // track, a zero byte, the byte 6, the expiry plus "01" in ASCII, then "1".
            return concat(account, hex("0102030405060708"), new byte[]{(byte) track2.length}, track2, new byte[]{0},
                    new byte[]{6}, ascii(c.expiry + "01"), ascii("1"));
        } else if (is(cmd, CommandCodes.CMD_85_1)) {
            // The first two data bytes are skipped; the rest is decrypted with the transport key
            // and read as hex.
            byte[] cipher = Arrays.copyOfRange(data, 2, data.length);
            String clear = bytesToHex(des(Cipher.DECRYPT_MODE, TRANSPORT_KEY, cipher));
            // The first two clear bytes hold the digit count, low byte first, so clear text
            // starting "0400" gives n = 4.
            int n = Integer.parseInt(clear.substring(2, 4) + clear.substring(0, 2), 16);
            StringBuilder pin = new StringBuilder();
            for (int d = 0; d < n; d++) {
                // Each digit is the second hex character of its byte, so bytes 31 32 33 34 give
                // PIN "1234".
                pin.append(clear.charAt(4 + 2 * d + 1));
            }
            // Uses the PAN of lastCard, so a card-wait command must have received a card first.
            // The block is encrypted under the loaded PIN key.
            byte[] block = des(Cipher.ENCRYPT_MODE, pinKey, pinBlock(pin.toString(), lastCard.pan));
            return concat(hex("A1A2A3A4A5A6A7A8"), new byte[]{(byte) block.length}, block);
        } else if (is(cmd, CommandCodes.CMD_5_16)) {
            return new byte[0];
        }
        return null;
    }

    private byte[] unwrap(byte[] wrapped) {
        // The first 16 bytes are decrypted with the master key. The check value is the first four
        // bytes of eight zero bytes encrypted under the recovered key, and a mismatch yields null.
        byte[] key = des(Cipher.DECRYPT_MODE, hex(masterKey), Arrays.copyOf(wrapped, 16));
        byte[] check = des(Cipher.ENCRYPT_MODE, key, new byte[8]);
        return Arrays.equals(Arrays.copyOf(check, 4), Arrays.copyOfRange(wrapped, 16, 20)) ? key : null;
    }

    private static byte[] encrypt(byte[] key, String text) {
        byte[] plain = ascii(text);
        // Rounds up to a multiple of 8 with zero bytes, because NoPadding needs whole blocks: 34
        // bytes become 40, and 40 stay 40.
        byte[] padded = Arrays.copyOf(plain, (plain.length + 7) / 8 * 8);
        return des(Cipher.ENCRYPT_MODE, key, padded);
    }

    /**
     * The PIN field is the two-digit length, the digits and F padding to 16 hex characters. The
     * PAN field is four zeros plus the twelve digits before the last one. The two fields are
     * XORed. For PIN 1234 and PAN 6222020200112233445, "041234FFFFFFFFFF" is XORed with
     * "0000020011223344". The PAN needs at least 13 digits.
     */
    static byte[] pinBlock(String pin, String pan) {
        StringBuilder field = new StringBuilder(String.format("%02d", pin.length())).append(pin);
        while (field.length() < 16) {
            field.append('F');
        }
        byte[] a = hex(field.toString());
        byte[] b = hex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    /** DES with an 8-byte key, triple DES (K1 K2 K1) with a 16-byte one; ECB. */
    static byte[] des(int mode, byte[] key, byte[] data) {
        try {
            Cipher c;
            if (key.length == 8) {
                c = Cipher.getInstance("DES/ECB/NoPadding");
                c.init(mode, new SecretKeySpec(key, "DES"));
            } else {
                byte[] k = Arrays.copyOf(key, 24);
                System.arraycopy(key, 0, k, 16, 8);
                c = Cipher.getInstance("DESede/ECB/NoPadding");
                c.init(mode, new SecretKeySpec(k, "DESede"));
            }
            // Data must be a multiple of 8 bytes. Any cipher failure is rethrown as
            // IllegalStateException.
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] lv(String s) {
        // One length byte, then the ASCII text. The cast keeps only the low 8 bits, so strings
        // must stay under 256 characters.
        return concat(new byte[]{(byte) s.length()}, ascii(s));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] hex(String s) {
        // Two hex digits per byte; a trailing odd digit is dropped.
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

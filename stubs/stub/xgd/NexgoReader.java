/*
 * Stand-in for the XGD (Nexgo) Bluetooth card reader itself (a device: outside code). It sits at
 * the byte stream under com.b.a.mpos.MposInstructApi / com.renvanix.StreamTransport: it reads the
 * Nexgo frames that NexgoPackage writes (04 04 04 00 02 00, length, flag, sequence, command code,
 * body, 03, CRC-16 of com.pos.sdk.core.util.Crc), acknowledges each one, and answers from the card
 * that the test or the run puts in: device info, LCD text, key echo, magnetic card tracks, IC card
 * PBOC and contactless qPBOC data, PIN block (ISO 9564 format 0, 3DES with the loaded working PIN
 * key), working key loading (each key comes encrypted under the master key), end of PBOC (a
 * card-eject event).
 * Command codes are those of the command tables in stubs/com/.../CommandCode(s) (see notes xgd.md).
 */
package stub.xgd;

import com.pos.sdk.core.util.Crc;
import com.pos.sdk.core.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NexgoReader implements Runnable {

    /** A card put in the reader. */
    public static class Card {
        /** 0x01 magnetic stripe, 0x02 IC (contact), 0x04 contactless */
        final int kind;
        final String pan;
        final String expiry;
        /** the card leaves the reader before the IC transaction is done */
        public boolean removedDuringPboc;

        Card(int kind, String pan, String expiry) {
            this.kind = kind;
            this.pan = pan;
            this.expiry = expiry;
        }

        public static Card magnetic(String pan, String expiryYymm) {
            return new Card(0x01, pan, expiryYymm);
        }

        public static Card ic(String pan, String expiryYymm) {
            return new Card(0x02, pan, expiryYymm);
        }

        public static Card contactless(String pan, String expiryYymm) {
            return new Card(0x04, pan, expiryYymm);
        }

        /** track 2 data as the reader sends it: PAN, separator D, expiry, service code 201 */
        public String track2() {
            return pan + "d" + expiry + "201";
        }
    }

    private static final Charset GB2312 = Charset.forName("GB2312");

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final InputStream appSide;
    private volatile boolean running = true;
    private final ArrayDeque<byte[]> outbox = new ArrayDeque<byte[]>();
    private final Map<Integer, byte[]> workingKeys = new HashMap<Integer, byte[]>();

    /** what the LCD shows now */
    public final List<String> display = new ArrayList<String>();
    /** command codes received, hex, in order */
    public final List<String> received = new ArrayList<String>();
    public volatile Card card;
    /** the PIN that the holder types on the reader; null bypasses the PIN */
    public volatile String pin = "123456";
    public volatile int keyEcho = -1;
    /** the terminal master key (the gateway's) that working keys come encrypted under */
    public byte[] masterKey = HexUtil.fromHexString("0123456789abcdeffedcba9876543210");
    public String merchantName = "XGD TEST";
    public String merchantId = "898100012340001";
    public String terminalNo = "10000001";
    public String batchNo = "000001";

    /**
     * @param fromApp what the app writes (e.g. the socket's output, read at the other end)
     * @param toApp   where the reader's frames go (the app's input)
     * @param appSide the app's end of toApp, polled so that each frame is read on its own (may be
     *                null: the reader then waits a little between frames)
     */
    public NexgoReader(InputStream fromApp, OutputStream toApp, InputStream appSide) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.appSide = appSide;
        workingKeys.put(1, HexUtil.fromHexString("0123456789abcdeffedcba9876543210"));
    }

    public NexgoReader start() {
        Thread thread = new Thread(this, "xgd-reader");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        running = false;
        try {
            toApp.close();
        } catch (IOException ignored) {
        }
        try {
            fromApp.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized byte[] workingKey(int index) {
        return workingKeys.get(index);
    }

    @Override
    public void run() {
        try {
            while (running) {
                byte[] frame = readFrame();
                if (frame == null) {
                    return;
                }
                if (frame[8] == 0x01) {
                    // the app's ACK of our last frame: send the next one waiting
                    byte[] next;
                    synchronized (outbox) {
                        next = outbox.poll();
                    }
                    if (next != null) {
                        write(next);
                    }
                    continue;
                }
                byte type = frame[9];
                byte[] code = {frame[10], frame[11]};
                byte[] body = Arrays.copyOfRange(frame, 12, frame.length - 3);
                synchronized (this) {
                    received.add(HexUtil.toHex(code));
                }
                write(frame(0x01, type, new byte[]{0x30, 0x30}, new byte[0]));
                List<byte[]> replies = answer(type, code, body);
                if (!replies.isEmpty()) {
                    synchronized (outbox) {
                        outbox.addAll(replies.subList(1, replies.size()));
                    }
                    write(replies.get(0));
                }
            }
        } catch (IOException e) {
            // stream closed: the reader is switched off
        }
    }

    private List<byte[]> answer(byte type, byte[] code, byte[] body) {
        List<byte[]> out = new ArrayList<byte[]>();
        String c = HexUtil.toHex(code);
        boolean async = (code[0] == 0x1C && code[1] >= 0x0B && code[1] <= 0x0F)
                || ("1c05".equals(c) && body.length > 40 && body[38] == 0x01);
        if (async) {
            // no reply to the command: the reader reports by an event frame of its own
            out.add(frame(0x00, type, code, new byte[]{0x00}));
            if ("1c0e".equals(c)) {
                out.add(frame(0x00, type, new byte[]{0x1C, 0x0D}, new byte[]{0x00}));
            }
            return out;
        }
        byte[] reply;
        if ("a1d8".equals(c)) {
            reply = deviceInfo();
        } else if ("1fda".equals(c)) {
            reply = showLines(body);
        } else if ("1b49".equals(c)) {
            reply = showText(body);
        } else if ("1bd2".equals(c)) {
            keyEcho = body.length > 0 ? body[0] : -1;
            reply = new byte[]{0x00};
        } else if ("1d01".equals(c)) {
            reply = readCard();
        } else if ("1b53".equals(c)) {
            reply = enterPin(body);
        } else if ("1c05".equals(c)) {
            reply = startPboc();
        } else if ("1c06".equals(c)) {
            reply = startQpboc();
        } else if ("e103".equals(c)) {
            reply = loadWorkingKeys(body);
        } else {
            reply = new byte[]{0x00};
        }
        out.add(frame(0x00, type, code, reply));
        return out;
    }

    private byte[] deviceInfo() {
        byte[] data = new byte[78];
        data[0] = 0x00;
        data[1] = 0x00;
        put(data, 2, 16, merchantName);
        put(data, 18, 20, merchantId);
        put(data, 38, 20, terminalNo);
        put(data, 58, 20, batchNo);
        return data;
    }

    private static void put(byte[] data, int offset, int size, String text) {
        byte[] b = text.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(b, 0, data, offset, Math.min(size, b.length));
    }

    private synchronized byte[] showLines(byte[] body) {
        display.clear();
        int count = body[0] & 0xff;
        int i = 2;
        for (int n = 0; n < count && i + 3 <= body.length; n++) {
            int len = body[i + 2] & 0xff;
            display.add(new String(body, i + 3, len, GB2312));
            i += 3 + len;
        }
        return new byte[0];
    }

    private synchronized byte[] showText(byte[] body) {
        display.clear();
        display.add(new String(body, 4, body[3] & 0xff, GB2312));
        return new byte[]{0x00};
    }

    /** status, 19-byte card number, then track 2, track 3 and extra data, each after a 2-byte length */
    private byte[] readCard() {
        Card card = this.card;
        if (card == null) {
            // nothing swiped or inserted before the reader gave up
            return new byte[]{0x03};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(card.kind);
        byte[] no = new byte[19];
        put(no, 0, 19, card.kind == 0x02 ? "" : card.pan);
        out.write(no, 0, 19);
        if (card.kind != 0x02) {
            writeLv(out, track(card.track2()));
            writeLv(out, new byte[0]);
            writeLv(out, new byte[0]);
        }
        return out.toByteArray();
    }

    private static byte[] track(String track) {
        return HexUtil.fromHexString(track.length() % 2 == 0 ? track : track + "f");
    }

    private static void writeLv(ByteArrayOutputStream out, byte[] value) {
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** status 0 and the PIN block, status 0xFF when bypassed, 0x02 without a card */
    private byte[] enterPin(byte[] body) {
        Card card = this.card;
        if (card == null) {
            return new byte[]{0x02, 0x00, 0x00};
        }
        if (pin == null) {
            return new byte[]{(byte) 0xFF, 0x00, 0x00};
        }
        byte[] block = pinBlock(card.pan, pin, workingKey(body[4] & 0x0f));
        byte[] out = new byte[3 + block.length];
        out[2] = (byte) block.length;
        System.arraycopy(block, 0, out, 3, block.length);
        return out;
    }

    /** ISO 9564 format 0 PIN block, 3DES (ECB) with the 16-byte working PIN key */
    public static byte[] pinBlock(String pan, String pin, byte[] key) {
        String pinField = ("0" + pin.length() + pin + "FFFFFFFFFFFFFF").substring(0, 16);
        String digits = pan.substring(0, pan.length() - 1);
        String panField = "0000" + digits.substring(digits.length() - 12);
        byte[] a = HexUtil.fromHexString(pinField);
        byte[] b = HexUtil.fromHexString(panField);
        byte[] clear = new byte[8];
        for (int i = 0; i < 8; i++) {
            clear[i] = (byte) (a[i] ^ b[i]);
        }
        return des3(Cipher.ENCRYPT_MODE, key, clear);
    }

    public static byte[] des3(int mode, byte[] key16, byte[] data) {
        try {
            byte[] key24 = new byte[24];
            System.arraycopy(key16, 0, key24, 0, 16);
            System.arraycopy(key16, 0, key24, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key24, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PBOC: track 2 equivalent data and field 55, each after a 2-byte length; PIN block in DF36 */
    private byte[] startPboc() {
        Card card = this.card;
        if (card == null || card.removedDuringPboc) {
            return new byte[]{0x05};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeLv(out, track(card.track2()));
        // Field 55 here holds fixed values. The application cryptogram (EMV tag 9F26) is always
        // a1b2c3d4e5f60718 and the transaction counter (9F36) is always 0001. A real IC card
        // computes a new cryptogram and advances its counter on every transaction, so two PBOC
        // runs against this stub give the same values in these tags.
        byte[] f55 = HexUtil.mergeBytes(
                HexUtil.fromHexString("9f2608a1b2c3d4e5f60718"),
                HexUtil.fromHexString("5f340101"),
                HexUtil.fromHexString("9f36020001"),
                HexUtil.fromHexString("df3608"), pinBlock(card.pan, pin == null ? "" : pin, workingKey(1)));
        writeLv(out, f55);
        return out.toByteArray();
    }

    /** qPBOC: field 55 data after a 2-byte length */
    private byte[] startQpboc() {
        Card card = this.card;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (card == null || card.kind != 0x04) {
            writeLv(out, new byte[0]);
        } else {
            byte[] pan = track(card.pan);
            // The contactless cryptogram (9F26) is also fixed here, at c1c2c3c4c5c6c7c8, where a
            // real card computes a fresh one for each transaction.
            writeLv(out, HexUtil.mergeBytes(new byte[]{0x5A, (byte) pan.length}, pan,
                    HexUtil.fromHexString("9f2608c1c2c3c4c5c6c7c8")));
        }
        return out.toByteArray();
    }

    /** UPDATE_WORKING_KEY: count, entries, each: timeout, index, flags, key length, key, iv length, iv */
    private synchronized byte[] loadWorkingKeys(byte[] body) {
        int n = body[1] & 0xff;
        int i = 2;
        for (int k = 0; k < n; k++) {
            int index = body[i + 1] & 0xff;
            int keyLen = body[i + 3] & 0xff;
            workingKeys.put(index, des3(Cipher.DECRYPT_MODE, masterKey, Arrays.copyOfRange(body, i + 4, i + 4 + keyLen)));
            int ivLen = body[i + 4 + keyLen] & 0xff;
            i += 5 + keyLen + ivLen;
        }
        return new byte[]{0x00};
    }

    static byte[] frame(int flag, byte type, byte[] code, byte[] body) {
        int len = body.length + 4;
        byte[] f = new byte[body.length + 15];
        f[0] = 0x04;
        f[1] = 0x04;
        f[2] = 0x04;
        f[3] = 0x00;
        f[4] = 0x02;
        f[5] = 0x00;
        f[6] = (byte) (len >> 8);
        f[7] = (byte) len;
        f[8] = (byte) flag;
        f[9] = type;
        f[10] = code[0];
        f[11] = code[1];
        System.arraycopy(body, 0, f, 12, body.length);
        f[12 + body.length] = 0x03;
        byte[] crc = Crc.compute(f, 3, f.length - 2);
        f[f.length - 2] = crc[0];
        f[f.length - 1] = crc[1];
        return f;
    }

    private void write(byte[] frame) throws IOException {
        toApp.write(frame);
        toApp.flush();
        // one frame a read: wait until the app has taken this one
        long end = System.currentTimeMillis() + 3000;
        try {
            if (appSide == null) {
                Thread.sleep(50);
                return;
            }
            while (appSide.available() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(2);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** waits for the app's bytes without blocking in read (a pipe's reader would sleep up to 1 s unflushed) */
    private int read() throws IOException {
        while (running && fromApp.available() == 0) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return -1;
            }
        }
        return running ? fromApp.read() : -1;
    }

    private byte[] readFrame() throws IOException {
        byte[] prefix = {0x04, 0x04, 0x04, 0x00, 0x02, 0x00};
        byte[] head = new byte[8];
        int matched = 0;
        while (matched < prefix.length) {
            int b = read();
            if (b < 0) {
                return null;
            }
            if ((byte) b == prefix[matched]) {
                head[matched++] = (byte) b;
            } else {
                matched = (byte) b == prefix[0] ? 1 : 0;
            }
        }
        for (int i = 6; i < 8; i++) {
            int b = read();
            if (b < 0) {
                return null;
            }
            head[i] = (byte) b;
        }
        int len = ((head[6] & 0xff) << 8) | (head[7] & 0xff);
        byte[] frame = Arrays.copyOf(head, len + 11);
        int off = 8;
        while (off < frame.length) {
            int b = read();
            if (b < 0) {
                return null;
            }
            frame[off++] = (byte) b;
        }
        return frame;
    }
}

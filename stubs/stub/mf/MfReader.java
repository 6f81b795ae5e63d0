/*
 * Stand-in for the MF Bluetooth / audio-jack card reader itself (a device: outside code). It sits
 * at the byte stream under com.mf.mpos.message.MessageComm: it reads the frames that MessageSend
 * builds ('M' 'F', BCD length, 0x2F, command, id, data, 0x02, LRC) and answers each with the
 * command and the id + 1 echoed, the result "00" and the data that Controler reads, from the card
 * that the test or the run puts in: device info, date and time, working keys (3DES under the main
 * key, checked against their check values), card presence, magnetic tracks and the chip's EMV
 * data (tracks encrypted with the loaded track key), PIN blocks (ISO 9564 format 0, 3DES with the
 * loaded PIN key), MACs, reset. A command it does not know gets "01" (not supported).
 */
package stub.mf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MfReader implements Runnable {

	/** A card put in the reader. */
	public static class Card {
		public final String pan;
		/** YYMM */
		public final String expiry;
		public final boolean chip;
		public String serviceCode = "201";
		public String track3;
		public String panSn = "01";

		public Card(String pan, String expiry, boolean chip) {
			this.pan = pan;
			this.expiry = expiry;
			this.chip = chip;
		}

		public String track2() {
			return pan + "=" + expiry + serviceCode + "0000000000";
		}
	}

	/** Main key that working keys come under (the gateway's terminal master key). */
	public byte[] mainKey = hex("0123456789ABCDEFFEDCBA9876543210");
	public volatile byte[] pinKey, macKey, trackKey;
	public String serial = "MF7000000000001";
	public String posVer = "V1.0.3", dataVer = "20160101";
	/** 3 full, 1 low, 0 empty */
	public int battery = 3;
	public volatile Card card;
	/** commands received, as 4 hex digits, in order */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	public volatile String dateTime;

	private volatile InputStream fromApp;
	private volatile OutputStream toApp;
	private volatile boolean running = true;
	private Map<Integer, byte[]> session;
	private final byte[] params = new byte[1024];

	/**
	 * @param fromApp what the app writes (the socket's output, read at the other end); may be null
	 *                when frames come through answer()
	 * @param toApp   where the answers go (the app's input)
	 */
	public MfReader(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
	}

	/** The app links to the reader anew (a new socket's streams); what the reader holds stays. */
	public void attach(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
	}

	public MfReader start() {
		Thread t = new Thread(this, "mf-reader");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		try {
			while (running) {
				byte[] frame = readFrame();
				if (frame == null) {
					continue;
				}
				byte[] answer = answer(frame);
				toApp.write(answer);
				toApp.flush();
			}
		} catch (IOException e) {
			running = false;
		}
	}

	/** Polls the stream (a read on an empty pipe whose writer is gone would fail). */
	private int next(long deadline) throws IOException {
		while (running && fromApp.available() <= 0) {
			if (deadline > 0 && System.currentTimeMillis() > deadline) {
				return -1;
			}
			sleep(5);
		}
		return running ? fromApp.read() : -1;
	}

	private byte[] readFrame() throws IOException {
		int b = next(0);
		if (b != 'M' || next(0) != 'F') {
			return null;
		}
		int hi = next(0), lo = next(0);
		int len = bcd(hi) * 100 + bcd(lo);
		byte[] f = new byte[len + 6];
		f[0] = 'M';
		f[1] = 'F';
		f[2] = (byte) hi;
		f[3] = (byte) lo;
		for (int i = 4; i < f.length; i++) {
			int x = next(System.currentTimeMillis() + 2000);
			if (x < 0) {
				return null;
			}
			f[i] = (byte) x;
		}
		return f;
	}

	private static int bcd(int b) {
		return ((b >> 4) & 0xf) * 10 + (b & 0xf);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The answer frame to one request frame. */
	public synchronized byte[] answer(byte[] f) {
		int cmd = ((f[5] & 0xff) << 8) | (f[6] & 0xff);
		received.add(String.format("%04x", cmd));
		Req in = new Req(f, 8, f.length - 2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String ret = "00";
		try {
			ret = handle(cmd, in, out);
		} catch (RuntimeException e) {
			ret = "02";
			out.reset();
		}
		byte[] data = out.toByteArray();
		int len = data.length + 2 + 4;
		byte[] a = new byte[len + 6];
		a[0] = 'M';
		a[1] = 'F';
		a[2] = (byte) Integer.parseInt(String.valueOf(len / 100), 16);
		a[3] = (byte) Integer.parseInt(String.valueOf(len % 100), 16);
		a[4] = 0x2f;
		a[5] = f[5];
		a[6] = f[6];
		a[7] = (byte) ((f[7] + 1) & 0x7f);
		a[8] = (byte) ret.charAt(0);
		a[9] = (byte) ret.charAt(1);
		System.arraycopy(data, 0, a, 10, data.length);
		a[a.length - 2] = 0x03;
		byte lrc = 0;
		for (int i = 2; i < a.length - 1; i++) {
			lrc ^= a[i];
		}
		a[a.length - 1] = lrc;
		return a;
	}

	private String handle(int cmd, Req in, ByteArrayOutputStream out) {
		switch (cmd) {
		case 0x1d04: // set date and time
			dateTime = in.str(14);
			return "00";
		case 0x1d05: // get date and time
			// Answers with this machine's current clock, not the time last set with 0x1d04, which
			// is only kept in dateTime; a reader instead reports its own clock, which the set
			// command changes.
			out.write(ascii(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())), 0, 14);
			return "00";
		case 0xf101: { // device info
			String sn = (serial + "               ").substring(0, 15);
			write(out, ascii(sn));
			out.write(pinKey == null ? 1 : 0);
			out.write(battery);
			ll(out, ascii(posVer));
			ll(out, ascii(dataVer));
			ll(out, new byte[0]);
			return "00";
		}
		case 0xf102: // random
			write(out, random(8));
			return "00";
		case 0x1d01: // beep
		case 0x1d0b: // power off
		case 0x1c07: // end EMV
			session = null;
			return "00";
		case 0x1d08: // reset
			session = null;
			out.write(0);
			return "00";
		case 0x1d0a: // link test: echo
			ll(out, in.ll());
			return "00";
		case 0x3a23: { // working keys
			in.u8();
			int flag = in.u8();
			byte[][] k = new byte[3][];
			boolean ok = true;
			for (int i = 0; i < 3; i++) {
				byte[] a = in.bytes(8), b = in.bytes(8), kcv = in.bytes(4);
				byte[] cipher = flag == 2 ? concat(a, b) : a;
				if (isZero(cipher)) {
					continue;
				}
				k[i] = tdes(mainKey, cipher, false);
				ok &= Arrays.equals(Arrays.copyOf(tdes(k[i], new byte[8], true), 4), kcv);
			}
			if (ok) {
				pinKey = k[0];
				macKey = k[1];
				trackKey = k[2] != null ? k[2] : k[0];
			}
			out.write(ok ? 0 : 1);
			return "00";
		}
		case 0x3a26: { // one working key: index, type, use (1 PIN, 2 MAC), cipher, ..., check value
			in.u8();
			in.u8();
			int use = in.u8();
			byte[] cipher = in.bytes(16);
			byte[] key = tdes(mainKey, cipher, false);
			if (use == 2) {
				macKey = key;
			} else {
				pinKey = key;
				trackKey = key;
			}
			out.write(0);
			return "00";
		}
		case 0x3a24: // key index
			out.write(0);
			return "00";
		case 0xd121: { // wait for a card
			in.u8();
			int timeout = in.u8();
			long end = System.currentTimeMillis() + timeout * 1000L;
			int kind = 5;
			while (true) {
				Card c = card;
				if (c != null) {
					kind = c.chip ? 2 : 1;
					break;
				}
				if (newFrameWaiting()) {
					kind = 0;
					break;
				}
				if (System.currentTimeMillis() > end) {
					break;
				}
				sleep(20);
			}
			out.write(kind);
			return "00";
		}
		case 0xd122: { // magnetic tracks
			Card c = card;
			if (c == null) {
				out.write(1);
				return "00";
			}
			out.write(0);
			ll(out, ascii(c.pan));
			write(out, hex(c.expiry));
			write(out, ascii(c.serviceCode));
			byte[] t2 = encTrack(c.track2());
			byte[] t3 = c.track3 == null ? new byte[0] : encTrack(c.track3);
			out.write(t2.length * 2);
			out.write(t3.length * 2);
			ll(out, t2);
			ll(out, t3);
			write(out, random(8));
			return "00";
		}
		case 0x1c05: { // start EMV
			Card c = card;
			byte[] tlv = in.ll();
			if (c == null || !c.chip) {
				out.write(-1);
				out.write(0);
				return "00";
			}
			Map<Integer, byte[]> given = parseTlv(tlv, tlv.length);
			session = chipData(c, given.get(0x9F02), given.get(0x9F03), given.get(0x9C));
			out.write(3);
			out.write(1);
			return "00";
		}
		case 0x1c04: { // EMV data of the listed tags
			if (session == null) {
				return "08";
			}
			byte[] tags = in.ll();
			ByteArrayOutputStream tlv = new ByteArrayOutputStream();
			for (int i = 0; i < tags.length;) {
				int tag = tags[i] & 0xff;
				if ((tag & 0x1f) == 0x1f) {
					tag = (tag << 8) | (tags[i + 1] & 0xff);
					i++;
				}
				i++;
				byte[] v = session.get(tag);
				if (v != null) {
					if (tag > 0xff) {
						tlv.write(tag >> 8);
					}
					tlv.write(tag & 0xff);
					tlv.write(v.length);
					write(tlv, v);
				}
			}
			byte[] t = tlv.toByteArray();
			ll(out, t);
			write(out, hex(String.format("%04d", t.length)));
			write(out, random(8));
			return "00";
		}
		case 0x8004: { // chip's track data
			Card c = card;
			if (session == null || c == null) {
				return "08";
			}
			ll(out, session.get(0x5F34));
			ll(out, session.get(0x5A));
			ll(out, encTrack(c.track2()));
			ll(out, session.get(0x5F24));
			return "00";
		}
		case 0x1c06: { // host answer for the chip
			int hostOk = in.u8();
			out.write(session != null && hostOk == 0 ? 1 : 2);
			return "00";
		}
		case 0x1a23: { // PIN block of the PIN digits for the card
			String pin = new String(in.ll());
			String pan = new String(in.ll());
			write(out, pinBlock(pin, pan));
			return "00";
		}
		case 0x1a24: { // PIN block, other layout: mode, length, PIN, key, card
			in.u8();
			in.u8();
			String pin = new String(in.ll());
			in.ll();
			String pan = new String(in.ll());
			write(out, pinBlock(pin, pan));
			return "00";
		}
		case 0x1a22: { // MAC: algorithm, data
			int alg = in.u8();
			write(out, mac(alg, in.ll()));
			return "00";
		}
		case 0x8003: { // parameter file: offset, length
			int off = in.u16(), len = Math.min(in.u16(), params.length);
			out.write(0);
			ll(out, Arrays.copyOfRange(params, Math.min(off, params.length), Math.min(off + len, params.length)));
			return "00";
		}
		case 0x8002: { // parameter file: flag, offset, data
			in.u8();
			int off = in.u16();
			byte[] d = in.ll();
			System.arraycopy(d, 0, params, off, Math.min(d.length, params.length - off));
			out.write(0);
			return "00";
		}
		case 0x8007: { // serial and KSN
			write(out, ascii((serial + "                    ").substring(0, 20)));
			write(out, ascii("FFFF" + (serial + "000000000000").substring(0, 12)));
			return "00";
		}
		default:
			return "01";
		}
	}

	private boolean newFrameWaiting() {
		try {
			return fromApp != null && fromApp.available() > 0;
		} catch (IOException e) {
			return true;
		}
	}

	/** The chip's data for a transaction: amount, other amount, transaction type as sent. */
	Map<Integer, byte[]> chipData(Card c, byte[] amount, byte[] other, byte[] type) {
		Map<Integer, byte[]> t = new LinkedHashMap<Integer, byte[]>();
		byte[] un = random(4);
		byte[] atc = hex("0001");
		String pan = c.pan.length() % 2 == 0 ? c.pan : c.pan + "F";
		String t2 = c.track2().replace('=', 'D');
		t.put(0x5A, hex(pan));
		t.put(0x5F24, hex(c.expiry + "31"));
		t.put(0x5F34, hex(c.panSn));
		t.put(0x57, hex(t2.length() % 2 == 0 ? t2 : t2 + "F"));
		t.put(0x4F, hex("A000000333010101"));
		t.put(0x84, hex("A000000333010101"));
		t.put(0x50, ascii("PBOC DEBIT"));
		t.put(0x82, hex("7C00"));
		t.put(0x95, new byte[5]);
		t.put(0x9B, hex("E800"));
		t.put(0x9A, hex(new SimpleDateFormat("yyMMdd").format(new Date())));
		t.put(0x9C, type == null ? new byte[1] : type);
		t.put(0x9F02, amount == null ? new byte[6] : amount);
		t.put(0x9F03, other == null ? new byte[6] : other);
		t.put(0x5F2A, hex("0156"));
		t.put(0x9F1A, hex("0156"));
		t.put(0x9F09, hex("0020"));
		t.put(0x9F10, hex("07010103A00000010A010000000000"));
		t.put(0x9F1E, ascii("00000001"));
		t.put(0x9F27, new byte[] { (byte) 0x80 });
		t.put(0x9F33, hex("E0E1C8"));
		t.put(0x9F34, hex("420300"));
		t.put(0x9F35, new byte[] { 0x22 });
		t.put(0x9F36, atc);
		t.put(0x9F37, un);
		t.put(0x9F41, hex("00000001"));
		t.put(0x9F63, hex("30313032303030300000000000000000"));
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(ascii(c.pan));
			md.update(t.get(0x9F02));
			md.update(atc);
			md.update(un);
			t.put(0x9F26, Arrays.copyOf(md.digest(), 8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return t;
	}

	static Map<Integer, byte[]> parseTlv(byte[] b, int n) {
		Map<Integer, byte[]> m = new LinkedHashMap<Integer, byte[]>();
		for (int i = 0; i < n;) {
			int tag = b[i++] & 0xff;
			if ((tag & 0x1f) == 0x1f) {
				tag = (tag << 8) | (b[i++] & 0xff);
			}
			int len = b[i++] & 0xff;
			if (len == 0x81) {
				len = b[i++] & 0xff;
			}
			m.put(tag, Arrays.copyOfRange(b, i, i + len));
			i += len;
		}
		return m;
	}

	// ---- keys ----
	private byte[] loaded(byte[] key) {
		if (key == null) {
			throw new IllegalStateException("working key not loaded");
		}
		return key;
	}

	/** ISO 9564 format 0, encrypted with the PIN key. */
	public byte[] pinBlock(String pin, String pan) {
		byte[] pinField = hex((String.format("%02d", pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16));
		String d = "000000000000" + pan.substring(0, pan.length() - 1);
		byte[] panField = hex("0000" + d.substring(d.length() - 12));
		for (int i = 0; i < 8; i++) {
			pinField[i] ^= panField[i];
		}
		return tdes(loaded(pinKey), pinField, true);
	}

	/** Track digits ('=' as D) packed, F-padded to whole blocks, encrypted with the track key. */
	byte[] encTrack(String track) {
		String t = track.replace('=', 'D');
		while (t.length() % 16 != 0) {
			t += "F";
		}
		return tdes(loaded(trackKey), hex(t), true);
	}

	/** X9.9 (1): CBC over the zero-padded data; otherwise the XOR of the blocks, encrypted. */
	byte[] mac(int alg, byte[] data) {
		byte[] d = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
		byte[] x = new byte[8];
		for (int i = 0; i < d.length; i += 8) {
			for (int j = 0; j < 8; j++) {
				x[j] ^= d[i + j];
			}
			if (alg == 1) {
				x = tdes(loaded(macKey), x, true);
			}
		}
		return alg == 1 ? x : tdes(loaded(macKey), x, true);
	}

	public static byte[] tdes(byte[] key, byte[] data, boolean encrypt) {
		try {
			byte[] k16 = key.length == 8 ? concat(key, key) : key;
			byte[] k24 = concat(k16, Arrays.copyOf(k16, 8));
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- bytes ----
	/** Reads a request's data: bytes, BCD-length-prefixed fields, big-endian shorts. */
	static class Req {
		final byte[] frame;
		int pos;
		final int end;

		Req(byte[] frame, int start, int end) {
			this.frame = frame;
			this.pos = start;
			this.end = end;
		}

		int u8() {
			return pos < end ? frame[pos++] & 0xff : 0;
		}

		int u16() {
			return (u8() << 8) | u8();
		}

		byte[] bytes(int n) {
			byte[] r = Arrays.copyOfRange(frame, pos, pos + n);
			pos += n;
			return r;
		}

		byte[] ll() {
			int n = bcd(u8()) * 100 + bcd(u8());
			return bytes(n);
		}

		String str(int n) {
			return new String(bytes(n));
		}
	}

	static void write(ByteArrayOutputStream out, byte[] b) {
		out.write(b, 0, b.length);
	}

	static void ll(ByteArrayOutputStream out, byte[] b) {
		write(out, hex(String.format("%04d", b.length)));
		write(out, b);
	}

	static byte[] ascii(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	public static byte[] hex(String s) {
		byte[] r = new byte[s.length() / 2];
		for (int i = 0; i < r.length; i++) {
			r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return r;
	}

	public static String toHex(byte[] b) {
		return b.length == 0 ? "" : String.format("%0" + b.length * 2 + "X", new BigInteger(1, b));
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static boolean isZero(byte[] b) {
		for (byte x : b) {
			if (x != 0) {
				return false;
			}
		}
		return true;
	}

	static byte[] random(int n) {
		byte[] r = new byte[n];
		new SecureRandom().nextBytes(r);
		return r;
	}
}

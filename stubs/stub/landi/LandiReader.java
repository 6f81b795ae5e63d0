// Stand-in for a Landi M35/M15 card reader (the device itself): answers the commands that
// com.landicorp.mpos.reader.BasicReaderCore sends (CLA INS P1 P2, 2-byte length, data, Le; replies
// data + SW1 SW2, the data as TLVs) from the card that a test or a run puts in. It sits on the
// Bluetooth socket streams (frames: STX, type, frame number, length, data, LRC, ETX) or on the
// audio jack (AudioJackManager.plug(reader)).
package stub.landi;

import com.landicorp.robert.comm.api.AudioJackManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LandiReader implements AudioJackManager.JackDevice {

	/** A card: swiped (magnetic stripe) or inserted (chip); pin is what the holder types on the keypad. */
	public static class Card {
		public final String pan, expiry, pin;
		public final boolean chip;
		public String panSerial = "001";

		public Card(String pan, String expiry, String pin, boolean chip) {
			this.pan = pan;
			this.expiry = expiry;
			this.pin = pin;
			this.chip = chip;
		}

		public String track2() {
			return pan + "=" + expiry + "1010000000000";
		}

		public String track3() {
			return chip ? null : "99" + pan + "=1561560000000000000000003000000114" + expiry;
		}
	}

	public static final int SW_OK = 0x9000;
	public static final int SW_CANCELLED = 0x8E11;
	public static final int SW_TIMEOUT = 0x8E08;
	public static final int SW_KEY_CHECK = 0x8A02;
	public static final int SW_NO_KEY = 0x8A03;
	public static final int SW_UNSUPPORTED = 0x6D00;
	public static final int SW_NO_CARD = 0x6A82;

	public String serial = "LD2016M35000001";
	public String model = "M35";
	/** Battery level the reader reports: 0 bad .. 5 full. */
	public int battery = 3;
	/** Terminal master key (32 hex) that working keys come encrypted under. */
	public String masterKey;
	/** Working keys in clear (32 hex), once loaded. */
	public String pinKey, trackKey, macKey;
	/** Commands handled, by name, in order. */
	public final List<String> handled = Collections.synchronizedList(new ArrayList<String>());
	/** How long a prompt waits for the holder (card, keypad) at most. */
	public long holderTimeoutMillis = 30000;

	private Card card;
	private boolean holderCancels;
	/** Number of the prompt in progress: a newer command's prompt or the host's cancel ends it unanswered. */
	private int prompt;
	private byte[] dol = new byte[0];
	private byte[] amount = new byte[6];
	private final Random random = new Random(7);

	// ---- what the holder does

	/** The holder swipes or inserts a card (null takes it away). */
	public synchronized void insert(Card c) {
		card = c;
		notifyAll();
	}

	/** The holder presses the reader's cancel key at its current (or next) prompt. */
	public synchronized void pressCancel() {
		holderCancels = true;
		notifyAll();
	}

	/** Loads working keys as a sign-in would (clear, 32 hex each). */
	public void loadKeys(String pinKeyHex, String trackKeyHex) {
		pinKey = pinKeyHex;
		trackKey = trackKeyHex;
	}

	// ---- the command engine

	/** Answers one request; null when it was aborted from the host side before an answer. */
	public byte[] answer(byte[] request) {
		if (request.length < 6) {
			return sw(null, SW_UNSUPPORTED);
		}
		int ins = request[1] & 0xFF, p1 = request[2] & 0xFF, p2 = request[3] & 0xFF;
		int len = ((request[4] & 0xFF) << 8) | (request[5] & 0xFF);
		byte[] data = new byte[Math.min(len, Math.max(0, request.length - 7))];
		System.arraycopy(request, 6, data, 0, data.length);
		Map<String, byte[]> in = tlv(data);
		try {
			return handle(ins, p1, p2, data, in);
		} catch (InterruptedException e) {
			return null;
		}
	}

	private byte[] handle(int ins, int p1, int p2, byte[] data, Map<String, byte[]> in) throws InterruptedException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		switch (ins << 16 | p1 << 8 | (ins == 0x81 && p1 == 0x10 ? 0 : p2)) {
		case 0x000400: // device info
			log("deviceInfo");
			put(out, "FF21", serial.getBytes());
			put(out, "FF22", serial.getBytes());
			put(out, "FF1F", model.getBytes());
			put(out, "FF26", "1.0.0".getBytes());
			put(out, "FF30", new byte[] { (byte) (battery * 20) });
			return sw(out, SW_OK);
		case 0x000600: // link test
			log("testLink");
			return sw(out, SW_OK);
		case 0x0A0200: // battery
			log("battery");
			put(out, "FF54", new byte[] { (byte) battery });
			return sw(out, SW_OK);
		case 0x010100: { // wait for a card
			log("waitCard");
			Card c = awaitCard();
			if (c == null) {
				return holderCancelledOrTimeout();
			}
			put(out, "FF4E", new byte[] { (byte) (c.chip ? 0x02 : 0x01) });
			return sw(out, SW_OK);
		}
		case 0x8A0500: // PAN, plain
			log("pan");
			if (currentCard() == null) {
				return sw(null, SW_NO_CARD);
			}
			if (confirmCancelled()) {
				return sw(null, SW_CANCELLED);
			}
			put(out, "FF03", currentCard().pan.getBytes());
			return sw(out, SW_OK);
		case 0x8A0501: // PAN, encrypted under the track key
			log("panCipher");
			if (currentCard() == null || trackKey == null) {
				return sw(null, currentCard() == null ? SW_NO_CARD : SW_NO_KEY);
			}
			put(out, "FF0F", des(trackKey, pad(currentCard().pan.getBytes()), true));
			return sw(out, SW_OK);
		case 0x8A0401: { // tracks, encrypted under the track key
			log("trackCipher");
			Card c = currentCard();
			if (c == null || trackKey == null) {
				return sw(null, c == null ? SW_NO_CARD : SW_NO_KEY);
			}
			put(out, "5F24", c.expiry.getBytes());
			put(out, "FF24", des(trackKey, pad(c.track2().getBytes()), true));
			if (c.track3() != null) {
				put(out, "FF25", des(trackKey, pad(c.track3().getBytes()), true));
			}
			return sw(out, SW_OK);
		}
		case 0x8A0101: // load track key
		case 0x8A0102: // load PIN key
		case 0x8A0103: { // load MAC key
			log(p2 == 1 ? "loadTrackKey" : p2 == 2 ? "loadPinKey" : "loadMacKey");
			String key = unwrap(data);
			if (key == null) {
				return sw(null, SW_KEY_CHECK);
			}
			if (p2 == 1) {
				trackKey = key;
			} else if (p2 == 2) {
				pinKey = key;
			} else {
				macKey = key;
			}
			return sw(out, SW_OK);
		}
		case 0x8A0900: { // PIN typed on the phone, encrypted here
			log("encryptPin");
			if (pinKey == null) {
				return sw(null, SW_NO_KEY);
			}
			put(out, "FF07", pinBlock(new String(in.get("FF07")), new String(in.get("FF03"))));
			return sw(out, SW_OK);
		}
		case 0x8A0300: { // PIN typed on the reader's keypad
			log("inputPin");
			Card c = currentCard();
			if (pinKey == null || c == null) {
				return sw(null, pinKey == null ? SW_NO_KEY : SW_NO_CARD);
			}
			if (confirmCancelled()) {
				return sw(null, SW_CANCELLED);
			}
			byte[] pan = in.get("FF03");
			put(out, "FF07", pinBlock(c.pin, pan != null ? new String(pan) : c.pan));
			return sw(out, SW_OK);
		}
		case 0x8A0200: // MAC over FF10 with the MAC key (3DES CBC, last block)
			log("mac");
			if (macKey == null) {
				return sw(null, SW_NO_KEY);
			}
			put(out, "FF0E", mac(in.get("FF10")));
			return sw(out, SW_OK);
		case 0x810700: // configure a DOL
			log("configDol");
			return sw(out, SW_OK);
		case 0x811000: { // start the EMV trade
			log("startEmv");
			if (in.containsKey("9F02")) {
				amount = in.get("9F02");
			}
			Card c = currentCard();
			if (c == null || !c.chip) {
				put(out, "FF71", new byte[] { (byte) 0xFE }); // fall back to the stripe
				return sw(out, SW_OK);
			}
			put(out, "FF71", new byte[] { (byte) 0xA0 });
			return sw(out, SW_OK);
		}
		case 0x811200: { // EMV processing: read the card's data
			log("emvProcess");
			Card c = currentCard();
			if (c == null) {
				return sw(null, SW_NO_CARD);
			}
			put(out, "FF71", new byte[] { (byte) 0xA0 });
			put(out, "FF6C", new byte[] { (byte) (c.pin != null ? 0x01 : 0x00) });
			put(out, "FF03", c.pan.getBytes());
			// Tag 57 goes out as ASCII with '=', and 5F24 and 5F34 as ASCII digits, not in the
			// packed numeric forms EMV defines for these tags.
			put(out, "57", c.track2().getBytes());
			put(out, "5F24", (c.expiry + "31").getBytes());
			put(out, "5F34", c.panSerial.getBytes());
			return sw(out, SW_OK);
		}
		case 0x811300: // continue: the card asks to go online, with the online DOL data
			log("emvContinue");
			put(out, "FF71", new byte[] { 0x02 });
			put(out, "FF56", onlineDol());
			return sw(out, SW_OK);
		case 0x811401: // complete with the issuer's answer
			log("emvComplete");
			put(out, "FF71", new byte[] { 0x00 });
			put(out, "FF56", onlineDol());
			return sw(out, SW_OK);
		case 0x811500:
			log("emvStop");
			return sw(out, SW_OK);
		default:
			log(String.format("unsupported %02X%02X%02X", ins, p1, p2));
			return sw(null, SW_UNSUPPORTED);
		}
	}

	private void log(String name) {
		handled.add(name);
	}

	private synchronized Card currentCard() {
		return card;
	}

	/** Waits for a card; null when the holder cancelled, the host aborted or time ran out. */
	private synchronized Card awaitCard() throws InterruptedException {
		long end = System.currentTimeMillis() + holderTimeoutMillis;
		int mine = ++prompt;
		notifyAll();
		while (card == null && !holderCancels && mine == prompt) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			wait(left);
		}
		if (mine != prompt) {
			throw new InterruptedException("superseded or aborted by the host");
		}
		return holderCancels ? null : card;
	}

	private synchronized byte[] holderCancelledOrTimeout() {
		if (holderCancels) {
			holderCancels = false;
			return sw(null, SW_CANCELLED);
		}
		return sw(null, SW_TIMEOUT);
	}

	/** At a confirmation prompt the holder may press cancel instead. */
	private synchronized boolean confirmCancelled() {
		if (holderCancels) {
			holderCancels = false;
			return true;
		}
		return false;
	}

	private byte[] onlineDol() {
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		d.write(0x00);
		// The ARQC is bytes from a generator with a fixed seed, so every run sees the same
		// sequence. A real card computes it with its own key over the transaction data.
		byte[] arqc = new byte[8];
		random.nextBytes(arqc);
		put(d, "9F26", arqc);
		put(d, "9F27", new byte[] { (byte) 0x80 });
		put(d, "9F10", hex("07010103A0A802010A010000000000"));
		// 9F37 and 9F36 are fixed here. Under EMV the terminal makes a new unpredictable number
		// for each trade, and the card's transaction counter rises with each one.
		put(d, "9F37", hex("1A2B3C4D"));
		put(d, "9F36", hex("0001"));
		put(d, "95", hex("0000000000"));
		put(d, "9C", new byte[] { 0x00 });
		put(d, "9F02", amount);
		put(d, "5F2A", hex("0156"));
		put(d, "82", hex("7C00"));
		put(d, "9F1A", hex("0156"));
		put(d, "9F33", hex("E0E1C8"));
		put(d, "9F1E", serial.substring(Math.max(0, serial.length() - 8)).getBytes());
		put(d, "84", hex("A000000333010101"));
		return d.toByteArray();
	}

	// ---- keys and blocks

	/** masterKeyIndex, keyId, key under the master key (16 bytes), optional 4-byte check value. */
	private String unwrap(byte[] data) {
		if (masterKey == null || data.length < 18) {
			return null;
		}
		byte[] enc = new byte[16];
		System.arraycopy(data, 2, enc, 0, 16);
		String key = toHex(des(masterKey, enc, false));
		if (data.length >= 22) {
			byte[] check = des(key, new byte[8], true);
			for (int i = 0; i < 4; i++) {
				if (check[i] != data[18 + i]) {
					return null;
				}
			}
		}
		return key;
	}

	/** ISO 9564 format 0 PIN block under the PIN key. */
	private byte[] pinBlock(String pin, String pan) {
		StringBuilder f = new StringBuilder("0" + Integer.toHexString(pin.length()) + pin);
		while (f.length() < 16) {
			f.append('F');
		}
		String p = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
		byte[] a = hex(f.toString()), b = hex(p);
		for (int i = 0; i < 8; i++) {
			a[i] ^= b[i];
		}
		return des(pinKey, a, true);
	}

	private byte[] mac(byte[] data) {
		byte[] block = new byte[8];
		byte[] padded = pad(data == null ? new byte[0] : data);
		for (int i = 0; i < padded.length; i += 8) {
			for (int j = 0; j < 8; j++) {
				block[j] ^= padded[i + j];
			}
			block = des(macKey, block, true);
		}
		return block;
	}

	private static byte[] pad(byte[] data) {
		byte[] out = new byte[(data.length + 7) / 8 * 8];
		System.arraycopy(data, 0, out, 0, data.length);
		return out;
	}

	private static byte[] des(String keyHex, byte[] data, boolean encrypt) {
		try {
			byte[] k = hex(keyHex + keyHex.substring(0, 16));
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- TLV and hex

	private static byte[] sw(ByteArrayOutputStream data, int sw) {
		ByteArrayOutputStream out = data != null ? data : new ByteArrayOutputStream();
		out.write(sw >> 8);
		out.write(sw);
		return out.toByteArray();
	}

	private static void put(ByteArrayOutputStream out, String tag, byte[] value) {
		byte[] t = hex(tag);
		out.write(t, 0, t.length);
		if (value.length < 0x80) {
			out.write(value.length);
		} else if (value.length < 0x100) {
			out.write(0x81);
			out.write(value.length);
		} else {
			out.write(0x82);
			out.write(value.length >> 8);
			out.write(value.length);
		}
		out.write(value, 0, value.length);
	}

	static Map<String, byte[]> tlv(byte[] data) {
		Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
		int i = 0;
		while (i < data.length) {
			int start = i;
			if ((data[i++] & 0x1F) == 0x1F) {
				while (i < data.length && (data[i++] & 0x80) != 0) {
				}
			}
			if (i >= data.length) {
				break;
			}
			String tag = toHex(java.util.Arrays.copyOfRange(data, start, i));
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				if (n > 3) {
					break;
				}
				len = 0;
				for (int k = 0; k < n && i < data.length; k++) {
					len = (len << 8) | (data[i++] & 0xFF);
				}
			}
			if (i + len > data.length) {
				break;
			}
			m.put(tag, java.util.Arrays.copyOfRange(data, i, i + len));
			i += len;
		}
		return m;
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static String toHex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}

	// ---- the audio jack

	@Override
	public byte[] transceive(byte[] request, long timeoutMillis) {
		return answer(request);
	}

	/** The host gave up the request in progress: a prompt stops waiting and answers nothing. */
	@Override
	public synchronized void cancel() {
		prompt++;
		notifyAll();
	}

	// ---- the Bluetooth link

	private volatile boolean running;
	private Thread linkThread;
	private Thread writerThread;
	private int frameNumber;
	/** Frames to the host; one long-lived thread writes them (a pipe's reader needs its writer alive). */
	private final java.util.concurrent.BlockingQueue<byte[]> outgoing = new java.util.concurrent.LinkedBlockingQueue<byte[]>();

	/** Serves the frames the host writes to fromHost, answering on toHost, until stop(). */
	public LandiReader attach(final InputStream fromHost, final OutputStream toHost) {
		running = true;
		linkThread = new Thread("LandiReaderLink") {
			@Override
			public void run() {
				try {
					while (running) {
						int[] type = new int[1];
						byte[] data = readFrame(fromHost, type);
						if (data == null) {
							break;
						}
						frame(type[0], data, toHost);
					}
				} catch (IOException e) {
					// the host closed the link
				}
			}
		};
		linkThread.setDaemon(true);
		linkThread.start();
		writerThread = new Thread("LandiReaderWriter") {
			@Override
			public void run() {
				try {
					while (running) {
						toHost.write(outgoing.take());
						toHost.flush();
					}
				} catch (InterruptedException | IOException e) {
					// stopped, or the host closed the link
				}
			}
		};
		writerThread.setDaemon(true);
		writerThread.start();
		return this;
	}

	public void stop() {
		running = false;
		cancel();
		if (linkThread != null) {
			linkThread.interrupt();
			writerThread.interrupt();
		}
	}

	private void frame(int type, final byte[] data, final OutputStream toHost) throws IOException {
		switch (type) {
		case 'D': // a command; prompts wait for the holder, so it is answered from its own thread
			new Thread("LandiReaderCommand") {
				@Override
				public void run() {
					byte[] reply;
					try {
						reply = answer(data);
					} catch (RuntimeException e) {
						e.printStackTrace();
						reply = sw(null, 0x6F00);
					}
					if (reply != null && running) {
						try {
							send(toHost, 'D', reply);
						} catch (IOException ignored) {
						}
					}
				}
			}.start();
			break;
		case 'C': // the host cancels the command in progress
			cancel();
			send(toHost, 'C', new byte[0]);
			break;
		case 'S': // the host shuts the link down
			send(toHost, 'S', new byte[0]);
			break;
		default: // acknowledgements and parameters need no answer
			break;
		}
	}

	/** One frame: STX, type, number (2), length (2), data, LRC (XOR of type..data), ETX. */
	private static byte[] readFrame(InputStream in, int[] type) throws IOException {
		int b;
		do {
			b = in.read();
			if (b < 0) {
				return null;
			}
		} while (b != 0x02);
		type[0] = in.read();
		int n1 = in.read(), n2 = in.read(), l1 = in.read(), l2 = in.read();
		int len = (l1 << 8) | l2;
		byte[] data = new byte[len];
		int lrc = type[0] ^ n1 ^ n2 ^ l1 ^ l2;
		for (int i = 0; i < len; i++) {
			int x = in.read();
			if (x < 0) {
				return null;
			}
			data[i] = (byte) x;
			lrc ^= x;
		}
		int got = in.read();
		int etx = in.read();
		if (got != (lrc & 0xFF) || etx != 0x03) {
			throw new IOException("bad frame");
		}
		return data;
	}

	private synchronized void send(OutputStream out, int type, byte[] data) throws IOException {
		int number = ++frameNumber & 0xFFFF;
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write(0x02);
		f.write(type);
		f.write(number >> 8);
		f.write(number);
		f.write(data.length >> 8);
		f.write(data.length);
		f.write(data, 0, data.length);
		int lrc = type ^ (number >> 8) ^ (number & 0xFF) ^ ((data.length >> 8) & 0xFF) ^ (data.length & 0xFF);
		for (byte x : data) {
			lrc ^= x & 0xFF;
		}
		f.write(lrc);
		f.write(0x03);
		outgoing.add(f.toByteArray());
	}
}

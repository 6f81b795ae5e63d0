/*
 * Stand-in for a BBPOS Bluetooth or serial reader (the hardware under com.bbpos.device's Channel).
 * It sits at the byte streams: it reads the host's link frames (handshake, then blocks of
 * flags, block number, two-byte length, data and an XOR check byte, the data being command
 * frames of code, status, length, data and check byte), acknowledges each command block and
 * answers from the card that a test or a run puts in: device information with the key serial
 * numbers, card check results with track data, the EMV steps (amount request, PIN source: the
 * phone, or the reader's own keypad, PIN block made with the loaded working key, online request
 * TLV carrying the PIN, transaction result) and cancels.
 * Not a product class.
 */
package stub.bbpos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelReader {
	/** D3: product id (hex as sent). */
	public String productId = "4250";
	public String firmwareVersion = "2.10.00";
	public String hardwareVersion = "1.0";
	/** DF05, DF06, DF07: key serial numbers; the bound terminal id is the part before "E0". */
	public String pinKsn = "8844000000000001E00001";
	public String emvKsn = "8844000000000001E00002";
	public String trackKsn = "8844000000000001E00003";
	public String uid = "0102030405060708";
	/** Working key loaded in the reader, 16 or 32 hex. */
	public String workingKey = "0123456789ABCDEF";
	/** Battery voltage read (D9), as the reader's raw hex. */
	public String batteryRaw = "0A80";
	/** A silent reader reads but never answers, as one switched off or out of reach. */
	public volatile boolean silent = false;
	/** Authorisation code of the online result that counts as approved. */
	public String approvedCode = "3030";
	/** The reader has a PIN keypad (the WisePad): a chip card's PIN is typed there, not on the phone. */
	public boolean keypad = false;

	/** Every command code the host sent (ACKs included), in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Data of the last frame of each command code. */
	public final Map<String, String> lastData = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	private final InputStream fromHost;
	private final OutputStream toHost;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private final ByteArrayOutputStream message = new ByteArrayOutputStream();
	private volatile boolean running;
	private boolean ready;
	private byte[] lastBlock;

	private ReaderCard card;
	private boolean cardIsChip;
	/** The card was read: the next card check waits for another. */
	private boolean cardRead;
	private volatile boolean checking;
	private volatile boolean cardDataWanted;
	private String amount = "";
	/** Application transaction counter of the chip's online requests. */
	private int atc;

	public ChannelReader(InputStream fromHost, OutputStream toHost) {
		this.fromHost = fromHost;
		this.toHost = toHost;
	}

	/** A reader whose input is handed to feed() by its transport (see AudioReader). */
	public ChannelReader(OutputStream toHost) {
		this(null, toHost);
	}

	/** Bytes from the host, as they arrive. */
	public synchronized void feed(byte[] data) {
		buffer.write(data, 0, data.length);
		try {
			parse();
		} catch (IOException e) {
			running = false;
		}
	}

	public void start() {
		running = true;
		Thread t = new Thread(new Runnable() {
			public void run() {
				loop();
			}
		}, "bbpos-reader");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		running = false;
	}

	/** Swipes the card's magnetic stripe. */
	public void swipe(ReaderCard c) {
		present(c, false);
	}

	/** Inserts the card in the chip slot. */
	public void insert(ReaderCard c) {
		present(c, true);
	}

	private synchronized void present(ReaderCard c, boolean chip) {
		card = c;
		cardIsChip = chip;
		cardRead = false;
		if (checking) {
			sendCardResult();
		}
		if (cardDataWanted) {
			cardDataWanted = false;
			cardRead = true;
			try {
				send("023C", cardData());
			} catch (IOException e) {
				running = false;
			}
		}
	}

	public boolean isReady() {
		return ready;
	}

	public boolean sawCommand(String code) {
		return received.contains(code);
	}

	private void loop() {
		byte[] chunk = new byte[4096];
		while (running) {
			try {
				int n = fromHost.available();
				if (n <= 0) {
					Thread.sleep(5);
					continue;
				}
				int read = fromHost.read(chunk, 0, Math.min(n, chunk.length));
				if (read > 0) {
					buffer.write(chunk, 0, read);
					parse();
				}
			} catch (IOException | InterruptedException e) {
				running = false;
			}
		}
	}

	private synchronized void parse() throws IOException {
		while (true) {
			byte[] data = buffer.toByteArray();
			if (data.length == 0) {
				return;
			}
			int used;
			// a new session (the app's reader opened again) starts with a handshake, too
			if (!ready || (data[0] & 0xFF) == 0x50 || (data[0] & 0xFF) == 0xAA) {
				used = parseHandshake(data);
			} else {
				used = parseBlock(data);
			}
			if (used == 0) {
				return;
			}
			buffer.reset();
			buffer.write(data, used, data.length - used);
		}
	}

	/** The Bluetooth handshake comes framed by AA .. BB (CC escapes), the serial one as is. */
	private int parseHandshake(byte[] data) throws IOException {
		if ((data[0] & 0xFF) == 0xAA) {
			for (int i = 1; i < data.length; i++) {
				if ((data[i] & 0xFF) == 0xBB && (data[i - 1] & 0xFF) != 0xCC) {
					answerHandshake();
					return i + 1;
				}
			}
			return 0;
		}
		if (data.length >= 13 && data[0] == 0 && data[3] == 8 && (data[4] & 0xFF) == 0xD0) {
			answerHandshake();
			return 13;
		}
		if (data.length >= 8 && (data[0] & 0xFF) == 0x50 && (data[1] & 0xFF) == 0x80) {
			answerHandshake();
			return 8;
		}
		return 1;
	}

	private void answerHandshake() throws IOException {
		if (silent) {
			return;
		}
		String tlv = ReaderCrypto.tlv("D7", ReaderCrypto.toHex(firmwareVersion.getBytes())) + ReaderCrypto.tlv("D3", productId)
				+ ReaderCrypto.tlv("D4", ReaderCrypto.toHex("BB".getBytes())) + ReaderCrypto.tlv("DF3A", "0400");
		byte[] inner = frame("5001", 0, ReaderCrypto.hex(tlv));
		ready = true;
		writeBlock(inner);
	}

	private int parseBlock(byte[] data) throws IOException {
		if (data.length < 5) {
			return 0;
		}
		int length = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
		if (data.length < length + 5) {
			return 0;
		}
		byte[] body = new byte[length + 4];
		System.arraycopy(data, 0, body, 0, body.length);
		if (xor(body) != data[body.length]) {
			return length + 5;
		}
		if (length == 0) {
			return 5;
		}
		boolean resend = (data[0] & 0x40) != 0;
		int last = (data[1] >> 4) & 0x0F;
		int index = data[1] & 0x0F;
		byte[] block = new byte[length];
		System.arraycopy(data, 4, block, 0, length);
		if (resend && lastBlock != null && java.util.Arrays.equals(block, lastBlock)) {
			ackBlock(last, index);
			return length + 5;
		}
		lastBlock = block;
		if (index == 0) {
			message.reset();
		}
		message.write(block, 0, block.length);
		if (index < last) {
			ackBlock(last, index);
			return length + 5;
		}
		byte[] command = message.toByteArray();
		message.reset();
		if (command.length >= 6) {
			String code = ReaderCrypto.toHex(new byte[] { command[0], command[1] });
			int dataLength = ((command[3] & 0xFF) << 8) | (command[4] & 0xFF);
			byte[] payload = new byte[Math.min(dataLength, command.length - 5)];
			System.arraycopy(command, 5, payload, 0, payload.length);
			received.add(code);
			lastData.put(code, ReaderCrypto.toHex(payload));
			if ((command[1] & 1) == 0) {
				ackBlock(last, index);
				handle(code, ReaderCrypto.toHex(payload));
			}
		}
		return length + 5;
	}

	private void ackBlock(int last, int index) throws IOException {
		if (silent) {
			return;
		}
		byte[] ack = { 0, (byte) ((last << 4) | index), 0, 0, 0 };
		ack[4] = xor(new byte[] { ack[0], ack[1], ack[2], ack[3] });
		toHost.write(ack);
		toHost.flush();
	}

	// ---- commands

	private void handle(String code, String data) throws IOException {
		if (silent) {
			return;
		}
		if (code.equals("8000")) {
			send("0001", deviceInfo());
		} else if (code.equals("8274")) {
			String mode = value(data, "DF0E");
			send("0275", ReaderCrypto.tlv("DF0E", mode == null ? "03" : mode));
			checking = true;
			if (card != null && !cardRead) {
				sendCardResult();
			}
		} else if (code.equals("8010")) {
			String target = value(data, "DF59");
			if ("8274".equals(target)) {
				// a cancel ends the reader's card wait (check card, or the card data a swipe sends)
				checking = false;
				cardDataWanted = false;
			}
			send("0011", ReaderCrypto.tlv("DE", "00") + ReaderCrypto.tlv("DF59", target == null ? "0000" : target));
		} else if (code.equals("8234")) {
			send("027D", ReaderCrypto.tlv("DE", "00"));
			String given = value(data, "9F02");
			if (given != null) {
				amount = given;
				askPin();
			} else {
				send("010A", "");
			}
		} else if (code.equals("8100")) {
			String given = value(data, "9F02");
			amount = given == null ? "" : given;
			send("0101", ReaderCrypto.tlv("DE", "00"));
			askPin();
		} else if (code.equals("8252") || code.equals("8206")) {
			String pin;
			if (code.equals("8252")) {
				String digits = value(data, "DF2D");
				pin = digits == null ? "" : new String(ReaderCrypto.hex(digits));
			} else {
				pin = card == null ? "" : card.pin;
			}
			pinEntered(pin);
		} else if (code.equals("823A")) {
			send("023B", ReaderCrypto.tlv("DE", "00"));
			String result = value(data, "DF2B");
			boolean approved = result != null && result.toUpperCase().contains("8A02" + approvedCode);
			send("0230", ReaderCrypto.tlv("DF2A", approved ? "00" : "02"));
		} else if (code.equals("8254")) {
			send("0255", ReaderCrypto.tlv("DF55", "00"));
		} else if (code.equals("822E")) {
			if (card == null || cardRead) {
				cardDataWanted = true;
			} else {
				cardRead = true;
				send("023C", cardData());
			}
		} else if (code.equals("8108")) {
			send("0109", ReaderCrypto.tlv("DF05", pinKsn) + ReaderCrypto.tlv("DF06", emvKsn) + ReaderCrypto.tlv("DF07", trackKsn)
					+ ReaderCrypto.tlv("D8", uid));
		} else if (code.equals("8202") || code.equals("8C3A") || code.equals("8C36")) {
			send(code.equals("8202") ? "0203" : "0C3B", ReaderCrypto.tlv("DE", "00"));
		}
	}

	/** PIN_SOURCE: the phone, which sends the PIN (8252); or the keypad, where the holder types it at once. */
	private void askPin() throws IOException {
		send("0102", ReaderCrypto.tlv("DF8205", keypad ? "01" : "00"));
		if (keypad) {
			pinEntered(card.pin);
		}
	}

	/** The PIN entry result, and for a chip card the online request that carries the PIN. */
	private void pinEntered(String pin) throws IOException {
		if (card == null || pin.length() < 4) {
			send("020A", ReaderCrypto.tlv("DF51", "01"));
			return;
		}
		send("020A", ReaderCrypto.tlv("DF51", "00") + ReaderCrypto.tlv("CE", ReaderCrypto.pinBlock(workingKey, card.pan, pin))
				+ ReaderCrypto.tlv("DF05", pinKsn) + ReaderCrypto.tlv("DF5C", workingKey));
		if (cardIsChip) {
			send("028B", ReaderCrypto.tlv("DE", "00") + onlineTlv(card, amount, workingKey, ++atc, pin));
		}
	}

	/**
	 * CARD_DATA: DF46 holding the card's TLVs: 5A PAN, 5F24 expiry, C4 masked PAN, D1 track 2
	 * (length byte, then encrypted with the working key) and DF8203 the working key.
	 */
	private String cardData() {
		String track2 = card.track2();
		String encTrack2 = ReaderCrypto.toHex(ReaderCrypto.encrypt(workingKey, ReaderCrypto.hex(bcd(track2))));
		String inner = ReaderCrypto.tlv("5A", card.panHex()) + ReaderCrypto.tlv("5F24", card.expiry + "31") + ReaderCrypto.tlv("C4", masked(card))
				+ ReaderCrypto.tlv("D1", String.format("%02X", track2.length()) + encTrack2) + ReaderCrypto.tlv("DF8203", workingKey);
		return ReaderCrypto.tlv("DF46", inner);
	}

	/** The PAN with all but its first six and last four digits as F, padded with F to whole bytes. */
	private static String masked(ReaderCard card) {
		String m = card.pan.substring(0, 6) + repeat('F', card.pan.length() - 10) + card.pan.substring(card.pan.length() - 4);
		return m.length() % 2 != 0 ? m + "F" : m;
	}

	private String deviceInfo() {
		return ReaderCrypto.tlv("D3", productId) + ReaderCrypto.tlv("DF12", ReaderCrypto.toHex(hardwareVersion.getBytes()))
				+ ReaderCrypto.tlv("D7", ReaderCrypto.toHex(firmwareVersion.getBytes())) + ReaderCrypto.tlv("D6", ReaderCrypto.toHex("1.00".getBytes()))
				+ ReaderCrypto.tlv("D8", uid) + ReaderCrypto.tlv("D9", batteryRaw) + ReaderCrypto.tlv("DA", "00") + ReaderCrypto.tlv("DB", "00")
				+ ReaderCrypto.tlv("DF05", pinKsn) + ReaderCrypto.tlv("DF06", emvKsn) + ReaderCrypto.tlv("DF07", trackKsn)
				+ ReaderCrypto.tlv("DF40", "010101") + ReaderCrypto.tlv("DF3F", "00");
	}

	/** CHECK_CARD_RESULT: 02 with the DF41 track block for a swipe, 01 for a chip card. */
	private void sendCardResult() {
		checking = false;
		cardRead = true;
		try {
			if (cardIsChip) {
				send("0208", ReaderCrypto.tlv("DF50", "01"));
				return;
			}
			send("0208", ReaderCrypto.tlv("DF50", "02") + ReaderCrypto.tlv("DF41", trackBlock(card, workingKey, trackKsn)));
		} catch (IOException e) {
			running = false;
		}
	}

	/**
	 * The DF41 block of a swipe: format byte 60, the TLVs (masked PAN, PAN, expiry, service code,
	 * name, track KSN, track 2 encrypted with the working key, working key) and the check byte.
	 */
	static String trackBlock(ReaderCard card, String workingKey, String trackKsn) {
		String track2 = card.track2();
		String encTrack2 = ReaderCrypto.toHex(ReaderCrypto.encrypt(workingKey, ReaderCrypto.hex(bcd(track2))));
		String inner = ReaderCrypto.tlv("C4", masked(card)) + ReaderCrypto.tlv("DF03", ReaderCrypto.toHex(card.pan.getBytes()))
				+ ReaderCrypto.tlv("5F24", card.expiry) + ReaderCrypto.tlv("5F30", card.serviceCode + "0")
				+ ReaderCrypto.tlv("5F20", ReaderCrypto.toHex(card.holderName.getBytes())) + ReaderCrypto.tlv("DF07", trackKsn)
				+ ReaderCrypto.tlv("D1", String.format("%02X", track2.length()) + encTrack2) + ReaderCrypto.tlv("DF5C", workingKey);
		byte[] body = ReaderCrypto.hex("60" + inner);
		byte check = xor(body);
		return ReaderCrypto.toHex(body) + String.format("%02X", check & 0xFF);
	}

	/**
	 * The chip card's online request: masked PAN, expiry, PAN sequence, the chip's data (9F02 the
	 * amount in 12 digits, 9F36 the transaction counter, 9F26 the cryptogram over both under the
	 * session key, 99 the PIN block under the session key when a PIN was entered) and track 2
	 * encrypted under the session key that DF8208 carries (the working key over the PAN and
	 * counter), which the app takes as the card's key.
	 */
	static String onlineTlv(ReaderCard card, String amount, String workingKey, int atc, String pin) {
		String counter = String.format("%04X", atc & 0xFFFF);
		String digits = card.pan.substring(card.pan.length() - 12);
		String sessionKey = ReaderCrypto.toHex(ReaderCrypto.encrypt(workingKey, ReaderCrypto.hex(digits + counter)));
		String amount12 = amount.length() == 12 ? amount : "000000000000";
		String arqc = ReaderCrypto.toHex(ReaderCrypto.encrypt(sessionKey, ReaderCrypto.hex(amount12 + counter)));
		String icc = ReaderCrypto.tlv("9F26", arqc) + ReaderCrypto.tlv("9F27", "80") + ReaderCrypto.tlv("9F36", counter)
				+ ReaderCrypto.tlv("9F02", amount12) + ReaderCrypto.tlv("5F2A", "0156")
				+ (pin == null ? "" : ReaderCrypto.tlv("99", ReaderCrypto.pinBlock(sessionKey, card.pan, pin)));
		String track2 = bcd(card.track2());
		return ReaderCrypto.tlv("C4", masked(card)) + ReaderCrypto.tlv("5F24", card.expiry + "31") + ReaderCrypto.tlv("5F34", "01")
				+ ReaderCrypto.tlv("C2", icc) + ReaderCrypto.tlv("DF8207", ReaderCrypto.toHex(ReaderCrypto.encrypt(sessionKey, ReaderCrypto.hex(track2))))
				+ ReaderCrypto.tlv("DF8208", sessionKey);
	}

	// ---- frames

	private void send(String code, String tlvHex) throws IOException {
		writeBlock(frame(code, 0, ReaderCrypto.hex(tlvHex)));
	}

	private static byte[] frame(String code, int status, byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] c = ReaderCrypto.hex(code);
		out.write(c, 0, 2);
		out.write(status & 0x0F);
		out.write((data.length >> 8) & 0xFF);
		out.write(data.length & 0xFF);
		out.write(data, 0, data.length);
		out.write(xor(out.toByteArray()));
		return out.toByteArray();
	}

	private void writeBlock(byte[] payload) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0);
		out.write((payload.length >> 8) & 0xFF);
		out.write(payload.length & 0xFF);
		out.write(payload, 0, payload.length);
		out.write(xor(out.toByteArray()));
		synchronized (toHost) {
			toHost.write(out.toByteArray());
			toHost.flush();
		}
	}

	static byte xor(byte[] data) {
		byte x = 0;
		for (byte b : data) {
			x ^= b;
		}
		return x;
	}

	/** The value of a tag in flat TLV hex, or null. */
	static String value(String tlvHex, String tag) {
		int i = 0;
		while (i + 4 <= tlvHex.length()) {
			int tagEnd = i + 2;
			if ((Integer.parseInt(tlvHex.substring(i, i + 2), 16) & 0x1F) == 0x1F) {
				while (tagEnd + 2 <= tlvHex.length() && (Integer.parseInt(tlvHex.substring(tagEnd, tagEnd + 2), 16) & 0x80) != 0) {
					tagEnd += 2;
				}
				tagEnd += 2;
			}
			if (tagEnd + 2 > tlvHex.length()) {
				return null;
			}
			int len = Integer.parseInt(tlvHex.substring(tagEnd, tagEnd + 2), 16);
			int valueStart = tagEnd + 2;
			if (len > 0x80) {
				int count = len & 0x7F;
				len = Integer.parseInt(tlvHex.substring(valueStart, valueStart + 2 * count), 16);
				valueStart += 2 * count;
			}
			if (valueStart + 2 * len > tlvHex.length()) {
				return null;
			}
			if (tlvHex.substring(i, tagEnd).equalsIgnoreCase(tag)) {
				return tlvHex.substring(valueStart, valueStart + 2 * len);
			}
			i = valueStart + 2 * len;
		}
		return null;
	}

	private static String bcd(String digits) {
		String s = digits.length() % 2 == 0 ? digits : digits + "F";
		return s;
	}

	private static String repeat(char c, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(c);
		}
		return sb.toString();
	}
}

/*
 * Stand-in for a BBPOS audio-jack EMV reader, the device that com.bbpos.audio's session talks to.
 * The sound is carried as in AudioReader; the frames are the session's own: command, subcommand,
 * two-byte length, payload and check byte, or the four-byte status frame F1, command,
 * subcommand, check byte. It answers the readiness probe (50), the serial request (5A), the card
 * check (7A: a status frame at once, the card's result when one is swiped or inserted), the chip's
 * card number (76), the EMV start (78, then the online request 0E) and the online result (0E,
 * answered with the transaction result 4C), from the card that a test puts in. Not a product class.
 */
package stub.bbpos;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmvAudioReader extends AudioReader {
	/** The reader's serial; the bound terminal id is the part before "E0". */
	public String serial = "8844000000000002E00001";
	public String trackKsn = "8844000000000002E00003";
	/** Working key loaded in the reader, 16 or 32 hex. */
	public String workingKey = "0123456789ABCDEF";
	/** Authorisation code of the online result that counts as approved. */
	public String approvedCode = "3030";

	/** Every command code the phone sent (two hex digits), in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Payload of the last frame of each command code. */
	public final Map<String, String> lastData = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	private ReaderCard card;
	private boolean cardIsChip;
	/** The card was read: the next card check waits for another. */
	private boolean cardRead;
	private boolean checking;
	private String amount = "";
	/** Application transaction counter of the chip's online requests. */
	private int atc;

	public EmvAudioReader() {
		framePrefix = -1;
	}

	public void swipe(ReaderCard c) {
		present(c, false);
	}

	public void insert(ReaderCard c) {
		present(c, true);
	}

	public boolean sawCommand(String code) {
		return received.contains(code);
	}

	private synchronized void present(ReaderCard c, boolean chip) {
		card = c;
		cardIsChip = chip;
		cardRead = false;
		if (checking) {
			sendCardResult();
		}
	}

	@Override
	protected synchronized void received(byte[] frame) {
		if (frame.length < 5 || (frame[0] & 0xFF) == 0xF1) {
			return;
		}
		int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
		if (frame.length < length + 5) {
			return;
		}
		byte[] head = new byte[length + 4];
		System.arraycopy(frame, 0, head, 0, head.length);
		if (ChannelReader.xor(head) != frame[length + 4]) {
			return; // the phone sends it again
		}
		byte[] payload = new byte[length];
		System.arraycopy(frame, 4, payload, 0, length);
		String code = String.format("%02X", frame[0] & 0xFF);
		received.add(code);
		lastData.put(code, ReaderCrypto.toHex(payload));
		switch (frame[0] & 0xFF) {
		case 0x50:
			answer(0x50, new byte[] { length > 0 ? payload[0] : 0 });
			break;
		case 0x5A:
			answer(0x5A, ReaderCrypto.hex(serial));
			break;
		case 0x7A:
			status(0x7A);
			checking = true;
			if (card != null && !cardRead) {
				sendCardResult();
			}
			break;
		case 0x78:
			// the transaction data ends the payload: amount (6 bytes BCD), cashback, currency, type
			amount = length >= 15 ? ReaderCrypto.toHex(payload).substring(2 * (length - 15), 2 * (length - 9)) : "";
			answer(0x78, new byte[0]);
			// no PIN in it: the app asks for the PIN after this request and encrypts it on the phone
			answer(0x0E, ReaderCrypto.hex(ChannelReader.onlineTlv(card, amount, workingKey, ++atc, null)));
			break;
		case 0x76:
			answer(0x76, ReaderCrypto.hex(ReaderCrypto.tlv("5A", card.panHex())));
			break;
		case 0x0E:
			String result = ChannelReader.value(ReaderCrypto.toHex(payload).substring(Math.min(4, 2 * length)), "8A");
			answer(0x4C, new byte[] { (byte) (approvedCode.equals(result) ? 0 : 2) });
			break;
		default:
			break;
		}
	}

	/** The card check's result: 04 and the DF41 track block for a swipe, 01 for a chip card. */
	private void sendCardResult() {
		checking = false;
		cardRead = true;
		if (cardIsChip) {
			answer(0x7A, new byte[] { 1 });
			return;
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(4);
		byte[] tlv = ReaderCrypto.hex(ReaderCrypto.tlv("DF41", ChannelReader.trackBlock(card, workingKey, trackKsn)));
		data.write(tlv, 0, tlv.length);
		answer(0x7A, data.toByteArray());
	}

	private void status(int command) {
		byte[] frame = { (byte) 0xF1, (byte) command, 0, 0 };
		frame[3] = ChannelReader.xor(new byte[] { frame[0], frame[1], frame[2] });
		play(frame);
	}

	private void answer(int command, byte[] payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(command);
		out.write(0);
		out.write((payload.length >> 8) & 0xFF);
		out.write(payload.length & 0xFF);
		out.write(payload, 0, payload.length);
		out.write(ChannelReader.xor(out.toByteArray()));
		play(out.toByteArray());
	}
}

package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * A PIN entry on the reader's keypad: PIN mode (FF49), PIN key index (FF42),
 * timeout in seconds (FF16), the amount shown (9F02) and the card number the PIN block is bound to
 * (FF03). Unset fields are left out.
 */
public class MPosInputPinDataIn implements MPosPackTLVInterface {
	private Byte pinMode;
	private Byte pinKeyIndex;
	/**
	 * This is a single signed byte, so timeouts above 127 wrap: 200 seconds is stored as -56.
	 */
	private Byte timeout;
	private byte[] amount;
	private String cardNO;

	public void setPinMode(Byte pinMode) {
		this.pinMode = pinMode;
	}

	public void setPinKeyIndex(Byte pinKeyIndex) {
		this.pinKeyIndex = pinKeyIndex;
	}

	public void setTimeout(Byte timeout) {
		this.timeout = timeout;
	}

	public void setAmount(byte[] amount) {
		this.amount = amount;
	}

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	@Override
	public List<BERTLV> toTLVs() {
		// The TLVs always come out as FF49, FF42, FF16, 9F02, FF03, whatever order the setters ran
		// in.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (pinMode != null) {
			tlvs.add(new BERTLV("FF49", new byte[] { pinMode }));
		}
		if (pinKeyIndex != null) {
			tlvs.add(new BERTLV("FF42", new byte[] { pinKeyIndex }));
		}
		if (timeout != null) {
			tlvs.add(new BERTLV("FF16", new byte[] { timeout }));
		}
		if (amount != null) {
			tlvs.add(new BERTLV("9F02", amount));
		}
		if (cardNO != null) {
			// The card number is sent as its characters' bytes in the default charset, e.g. "62"
			// becomes 0x36 0x32.
			tlvs.add(new BERTLV("FF03", cardNO.getBytes()));
		}
		return tlvs;
	}
}

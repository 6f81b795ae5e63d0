// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the data of an EMV transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

import java.util.List;
import java.util.Map;

public class EmvTransInfo {
	private final String cardNo;
	private final Map<Integer, byte[]> tags;
	private final byte[] onLinePin;

	public EmvTransInfo(String cardNo, Map<Integer, byte[]> tags, byte[] onLinePin) {
		this.cardNo = cardNo;
		this.tags = tags;
		this.onLinePin = onLinePin;
	}

	public String getCardNo() {
		return cardNo;
	}

	/** The PIN block entered on the reader, null when none was asked for. */
	public byte[] getOnLinePin() {
		return onLinePin;
	}

	/** Packs the listed tags (those the card has), in the order given. */
	public TLVPackage setExternalInfoPackage(List tagList) {
		TLVPackage tlv = new TLVPackage();
		for (Object t : tagList) {
			byte[] v = tags.get(((Number) t).intValue());
			if (v != null) {
				tlv.append(((Number) t).intValue(), v);
			}
		}
		return tlv;
	}
}

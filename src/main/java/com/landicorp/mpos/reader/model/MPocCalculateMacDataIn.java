/*
 * Gathers the inputs for a MAC calculation and turns them into TLV entries for the reader. Every
 * field starts null, and toTLVs adds an entry only for the fields that were set, so an untouched
 * object yields an empty list.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**计算MAC数组*/
public class MPocCalculateMacDataIn implements MPosPackTLVInterface {

	/**
	 * Sent under tag FF19.
	 */
	private byte[] formatMacBlock;

	/**
	 * Sent under tag FF10.
	 */
	private byte[] macDataIn;

	/**
	 * Sent as a single byte under tag FF43.
	 */
	private Byte macKeyIndex;

	/**厂商码*/
	private Byte manufacturerCode;

	/**
	 * Sent under tag FF40.
	 */
	private byte[] random;

	public byte[] getFormatMacBlock() {
		return formatMacBlock;
	}

	/**
	 * @return 需要计算的MAC数据
	 */
	public byte[] getMacDataIn() {
		return macDataIn;
	}

	public Byte getMacKeyIndex() {
		return macKeyIndex;
	}

	public Byte getManufacturerCode() {
		return manufacturerCode;
	}

	public byte[] getRandom() {
		return random;
	}

	public void setFormatMacBlock(byte[] formatMacBlock) {
		this.formatMacBlock = formatMacBlock;
	}

	public void setMacDataIn(byte[] macDataIn) {
		this.macDataIn = macDataIn;
	}

	public void setMacKeyIndex(Byte macKeyIndex) {
		this.macKeyIndex = macKeyIndex;
	}

	public void setManufacturerCode(Byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setRandom(byte[] random) {
		this.random = random;
	}

	@Override
	public List<BERTLV> toTLVs() {
		// Emits in the fixed order FF1C, FF19, FF10, FF40, FF43; the two Byte fields become
		// one-byte values and the array fields are passed through by reference.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (this.getManufacturerCode() != null) {
			tlvs.add(new BERTLV("FF1C", new byte[] { this
					.getManufacturerCode() }));
		}
		if (this.getFormatMacBlock() != null) {
			tlvs.add(new BERTLV("FF19", this.getFormatMacBlock()));
		}
		if (this.getMacDataIn() != null) {
			tlvs.add(new BERTLV("FF10", this.getMacDataIn()));
		}
		if (this.getRandom() != null) {
			tlvs.add(new BERTLV("FF40", this.getRandom()));
		}
		if (this.getMacKeyIndex() != null) {
			tlvs.add(new BERTLV("FF43", new byte[] { getMacKeyIndex() }));
		}
		return tlvs;

	}

}

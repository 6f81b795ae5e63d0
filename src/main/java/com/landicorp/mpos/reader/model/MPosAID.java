/*
 * Holds the terminal parameters for one application entry and converts them into TLV entries for
 * the reader. Every field is optional except the type: toTLVs always emits FF5C first, and then
 * one entry per non-null field in a fixed order, so the list has between 1 and 13 entries. Byte
 * fields become one-byte values and byte arrays are passed as given.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * AID终端参数
 */
public class MPosAID implements MPosPackTLVInterface {

	/**应用标识*/
	private byte[] aid = null;
	/**AID类型*/
	private Byte aidType = null;
	/**
	 * Sent under tag FF69 when set.
	 */
	private byte[] aidVersion;
	/**应用选择标志*/
	private Byte asi = null;
	/**应用版本*/
	private byte[] appVer = null;
	/**终端行为代码（缺省）*/
	private byte[] TACDefault = null;
	/**终端行为码（联机）*/
	private byte[] TACOnline = null;
	/**终端行为码（拒绝）*/
	private byte[] TACDenial = null;
	/**终端最低限额*/
	private byte[] floorLmt = null;
	/**终端随机选择临界金额限度*/
	private byte[] randomLmt = null;
	/**随机选择最大百分比*/
	private Byte randomPerMax = null;
	/**目标百分比*/
	private Byte randomPer = null;
	/**
	 * Sent under tag FF66 when set.
	 */
	private byte[] DDOL = null;

	public byte[] getAid() {
		return aid;
	}

	public Byte getAidType() {
		return aidType;
	}

	public byte[] getAidVersion() {
		return aidVersion;
	}

	public byte[] getAppVer() {
		return appVer;
	}

	public Byte getAsi() {
		return asi;
	}

	public byte[] getDDOL() {
		return DDOL;
	}

	public byte[] getFloorLmt() {
		return floorLmt;
	}

	public byte[] getRandomLmt() {
		return randomLmt;
	}

	public Byte getRandomPer() {
		return randomPer;
	}

	public Byte getRandomPerMax() {
		return randomPerMax;
	}

	public byte[] getTACDefault() {
		return TACDefault;
	}

	public byte[] getTACDenial() {
		return TACDenial;
	}

	public byte[] getTACOnline() {
		return TACOnline;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public void setAidType(Byte aidType) {
		this.aidType = aidType;
	}

	public void setAidVersion(byte[] aidVersion) {
		this.aidVersion = aidVersion;
	}

	public void setAppVer(byte[] appVer) {
		this.appVer = appVer;
	}

	public void setAsi(Byte asi) {
		this.asi = asi;
	}

	public void setDDOL(byte[] dDOL) {
		DDOL = dDOL;
	}

	public void setFloorLmt(byte[] floorLmt) {
		this.floorLmt = floorLmt;
	}

	public void setRandomLmt(byte[] randomLmt) {
		this.randomLmt = randomLmt;
	}

	public void setRandomPer(Byte randomPer) {
		this.randomPer = randomPer;
	}

	public void setRandomPerMax(Byte randomPerMax) {
		this.randomPerMax = randomPerMax;
	}

	public void setTACDefault(byte[] tACDefault) {
		TACDefault = tACDefault;
	}

	public void setTACDenial(byte[] tACDenial) {
		TACDenial = tACDenial;
	}

	public void setTACOnline(byte[] tACOnline) {
		TACOnline = tACOnline;
	}

	@Override
	public List<BERTLV> toTLVs() {
		List<BERTLV> tlvs = new ArrayList<BERTLV>();

		// The type entry is never left out; when aidType is null the value 0x02 is sent in its
		// place.
		if (this.getAidType() != null) {
			tlvs.add(new BERTLV("FF5C", new byte[] { this.getAidType() }));
		} else {
			tlvs.add(new BERTLV("FF5C", new byte[] { (byte) 0x02 }));
		}

		if (this.getAidVersion() != null) {
			tlvs.add(new BERTLV("FF69", this.getAidVersion()));
		}
		if (this.getAid() != null) {
			// The application identifier goes under 9F06, the application version under 9F09 and
			// the floor limit under 9F1B; the other fields use FF-prefixed tags.
			tlvs.add(new BERTLV("9F06", this.getAid()));
		}
		if (this.getAsi() != null) {
			tlvs.add(new BERTLV("FF5D", new byte[] { this.getAsi() }));
		}

		if (this.getAppVer() != null) {
			tlvs.add(new BERTLV("9F09", this.getAppVer()));
		}

		if (this.getTACDefault() != null) {
			// The three action-code arrays go out as FF60 (default), FF61 (online) and FF62
			// (denial), in that order.
			tlvs.add(new BERTLV("FF60", this.getTACDefault()));
		}

		if (this.getTACOnline() != null) {
			tlvs.add(new BERTLV("FF61", this.getTACOnline()));
		}

		if (this.getTACDenial() != null) {
			tlvs.add(new BERTLV("FF62", this.getTACDenial()));
		}
		if (this.getFloorLmt() != null) {
			tlvs.add(new BERTLV("9F1B", this.getFloorLmt()));
		}

		if (this.getRandomLmt() != null) {
			tlvs.add(new BERTLV("FF63", this.getRandomLmt()));
		}

		// The two percentage bytes go out as FF64 for the maximum and FF65 for the target.
		if (this.getRandomPerMax() != null) {
			tlvs.add(new BERTLV("FF64", new byte[] { this.getRandomPerMax() }));
		}
		if (this.getRandomPer() != null) {
			tlvs.add(new BERTLV("FF65", new byte[] { this.getRandomPer() }));
		}
		if (this.getDDOL() != null) {
			tlvs.add(new BERTLV("FF66", this.getDDOL()));
		}
		return tlvs;

	}

}

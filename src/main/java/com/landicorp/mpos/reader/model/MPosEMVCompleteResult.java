package com.landicorp.mpos.reader.model;

/**
 * Outcome of completing an EMV trade with the issuer's answer: the card's decision and the
 * response DOL, with and without its leading byte.
 */
public class MPosEMVCompleteResult {
	/**
	 * IC_TRADE_FAILED lies outside the approve/deny decision.
	 */
	public enum AC {
		AC_APPROVE, AC_DENIAL, IC_TRADE_FAILED
	}

	private AC ac;
	private byte[] responDOL;
	/**
	 * Holds the same data as responDOL plus the leading byte; read whichever one your parser
	 * expects.
	 */
	private byte[] responDOLWithTag;

	public AC getAc() {
		return ac;
	}

	public void setAc(AC ac) {
		this.ac = ac;
	}

	public byte[] getResponDOL() {
		return responDOL;
	}

	public void setResponDOL(byte[] responDOL) {
		this.responDOL = responDOL;
	}

	public byte[] getResponDOLWithTag() {
		return responDOLWithTag;
	}

	public void setResponDOLWithTag(byte[] responDOLWithTag) {
		this.responDOLWithTag = responDOLWithTag;
	}
}

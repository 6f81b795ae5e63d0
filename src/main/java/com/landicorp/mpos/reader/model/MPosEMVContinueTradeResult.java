package com.landicorp.mpos.reader.model;

/**
 * Result of continuing an EMV trade: the option the card chose and the DOL data, with and without
 * its leading byte.
 */
public class MPosEMVContinueTradeResult {
	/**
	 * Null until setOption is called; the option enum carries no byte code.
	 */
	private EMVContinueTradeOption option;
	private byte[] dol;
	/**
	 * dolWithTag is dol plus its leading byte; both arrays are stored as passed.
	 */
	private byte[] dolWithTag;

	public EMVContinueTradeOption getOption() {
		return option;
	}

	public void setOption(EMVContinueTradeOption option) {
		this.option = option;
	}

	public byte[] getDol() {
		return dol;
	}

	public void setDol(byte[] dol) {
		this.dol = dol;
	}

	public byte[] getDolWithTag() {
		return dolWithTag;
	}

	public void setDolWithTag(byte[] dolWithTag) {
		this.dolWithTag = dolWithTag;
	}

	/**
	 * Options for continuing a trade. Unlike CardHolderAuthentication, these constants carry no
	 * explicit byte codes.
	 */
	public enum EMVContinueTradeOption {
		/**同意*/
		APPROVE,
		/**拒绝*/
		DENIAL,
		/**请求银行*/
		ONLINE_REQUEST,
		/**回退*/
		IC_FALL_BACK,
		/**IC卡数据错误*/
		IC_CARD_DATA_ERROR
	}
}

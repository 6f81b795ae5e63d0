/*
 * Collects the parameters used to start an EMV transaction and converts them into TLV entries for
 * the reader. toTLVs emits, in order, force-online, transaction type, authorized amount, other
 * amount, date and time, each only when set, so at most six entries result. The three forbid flags
 * and the PIN key index are kept for callers through their getters, but toTLVs encodes none of
 * them.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**EMV启动参数*/
public class MPosEMVStartParameter implements MPosPackTLVInterface {

	/**授权金额*/
	private String authorizedAmount;
	/**终端日期*/
	private String date;
	/**是否强制联机*/
	private Boolean forceOnline;
	/**禁止使用接触方式交易*/
	private boolean forbidContactCard;
	/**禁止使用感应方式交易*/
	private boolean forbidContactlessCard;
	/**禁止使用磁条卡方式交易*/
	private boolean forbidMagicCard;
	/**其他金额*/
	private String otherAmount;

	/**PIN加密KEY*/
	private byte pinkeyIndex;

	/**终端时间*/
	private String time;

	/**交易类型*/
	private Byte transactionType;

	public String getAuthorizedAmount() {
		return authorizedAmount;
	}

	public String getDate() {
		return date;
	}

	public Boolean getForceOnline() {
		return forceOnline;
	}

	public String getOtherAmount() {
		return otherAmount;
	}

	public byte getPinkeyIndex() {
		return pinkeyIndex;
	}

	public String getTime() {
		return time;
	}

	public Byte getTransactionType() {
		return transactionType;
	}

	public boolean isForbidContactCard() {
		return forbidContactCard;
	}

	public boolean isForbidContactlessCard() {
		return forbidContactlessCard;
	}

	public boolean isForbidMagicCard() {
		return forbidMagicCard;
	}

	public void setAuthorizedAmount(String authorizedAmount) {
		this.authorizedAmount = authorizedAmount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setForbidContactCard(boolean forbidContactCard) {
		this.forbidContactCard = forbidContactCard;
	}

	public void setForbidContactlessCard(boolean forbidContactlessCard) {
		this.forbidContactlessCard = forbidContactlessCard;
	}

	public void setForbidMagicCard(boolean forbidMagicCard) {
		this.forbidMagicCard = forbidMagicCard;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	/** 设置终端PIN密钥ID */
	public void setPinkeyIndex(byte pinkeyIndex) {
		this.pinkeyIndex = pinkeyIndex;

	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}

	@Override
	public List<BERTLV> toTLVs() {
		List<BERTLV> tlvs = new ArrayList<BERTLV>();

		if (this.getForceOnline() != null) {
			// True is sent as 0x01 and false as 0x00 under FF49.
			tlvs.add(new BERTLV("FF49", new byte[] { this.getForceOnline() ? (byte) 0x01
					: (byte) 0x00 }));
		}
		if (this.getTransactionType() != null) {
			tlvs.add(new BERTLV("9C", new byte[] { this.getTransactionType() }));
		}

		if (this.getAuthorizedAmount() != null) {
			// The amount, date and time strings are turned into bytes by
			// StringUtil.hexStringToBytes, so they must be in whatever format that method accepts;
			// they are not encoded as text.
			String authAmount = this.getAuthorizedAmount();
			tlvs.add(new BERTLV("9F02", StringUtil.hexStringToBytes(authAmount)));
		}
		if (this.getOtherAmount() != null) {
			String otherAmount = this.getOtherAmount();
			tlvs.add(new BERTLV("9F03", StringUtil.hexStringToBytes(otherAmount)));
		}
		if (this.getDate() != null) {
			// Date goes under 9A and time under 9F21, after both amounts.
			tlvs.add(new BERTLV("9A", StringUtil.hexStringToBytes(this.getDate())));
		}
		if (this.getTime() != null) {
			tlvs.add(new BERTLV("9F21", StringUtil.hexStringToBytes(this.getTime())));
		}

		return tlvs;
	}

}

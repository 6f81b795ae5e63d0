package com.lanlador.framework.pay.model;

import java.io.Serializable;

/**
 * Selectable bank entry that is Serializable on its own rather than through BaseResponse; as a
 * NamedItem it displays its bank name.
 */
public class BankItem implements NamedItem, Serializable {

	private static final long serialVersionUID = 1L;
	private int id; // 编号
	private String bankName; // 银行名
	private String cardType;
	/**
	 * An int here, unlike the string bank code in BankInfo, so comparing the two needs a
	 * conversion.
	 */
	private int code;
	private String bankLogoUrl; // 银行图片地址
	private boolean isSelect = false;

	public String getBankLogoUrl() {
		return bankLogoUrl;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setBankLogoUrl(String bankLogoUrl) {
		this.bankLogoUrl = bankLogoUrl;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getCode() {
		return code;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getBankName() {
		return this.bankName; // 银行名
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Reads the same field as getBankName, so setBankName also changes the name shown wherever a
	 * NamedItem is displayed.
	 */
	@Override
	public String getDisplayName() {
		return this.bankName;
	}

}

/*
 * Pairs a card number with a status string. Both start null and are stored as given, with no check
 * of format or allowed status values.
 */
package com.lanlador.framework.pay.model;

public class CardStatus extends BaseResponse {

	private static final long serialVersionUID = 7448355378039920568L;
	private String cardNo;
	private String status;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

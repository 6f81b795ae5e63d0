/*
 * Wraps a list of card entries in a response. The List is raw, so the element type is fixed only
 * by whatever code fills it.
 */
package com.lanlador.framework.pay.model;

import java.util.List;

public class CardInfoList extends BaseResponse {

	private List cardInfoList;
	private static final long serialVersionUID = 4475646976545161218L;

	public void setCardInfoList(List cardInfoList) {
		this.cardInfoList = cardInfoList;
	}

	public List getCardInfoList() {
		return cardInfoList;
	}

}

/*
 * Holds a profession description, mark and fee as strings. It has no serialVersionUID, so the JVM
 * derives one from the class shape.
 */
package com.lanlador.framework.pay.model;

public class Profession extends BaseResponse {
	private String professionDescrip, mark, fee;

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getProfessionDescrip() {
		return professionDescrip;
	}

	public void setProfessionDescrip(String professionDescrip) {
		this.professionDescrip = professionDescrip;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}

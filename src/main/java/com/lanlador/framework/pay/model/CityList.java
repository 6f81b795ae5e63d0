/*
 * Holds an untyped city list; getCitys returns it by reference, so changes made through it affect
 * this object.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class CityList extends BaseResponse {

	private static final long serialVersionUID = 4541802107981875829L;
	private ArrayList citys;

	public void setCitys(ArrayList citys) {
		this.citys = citys;
	}

	public ArrayList getCitys() {
		return this.citys;
	}

}

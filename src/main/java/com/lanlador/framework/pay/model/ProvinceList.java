/*
 * The list field is raw, so its element type is set only by the code that fills it.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

/**
 * 获取所有省的列表返回数据
 * 
 */
public class ProvinceList extends BaseResponse {

	private static final long serialVersionUID = 4541802107981875829L;

	private ArrayList provinces;

	public void setProvinces(ArrayList provinces) {
		this.provinces = provinces;
	}

	public ArrayList getProvinces() {
		return provinces;
	}

}

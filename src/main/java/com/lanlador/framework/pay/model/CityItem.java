/*
 * City entry with a name, first-letter and full pinyin, a hot flag, a code, a province code and
 * name, and a selection flag. As a NamedItem it displays the city name.
 */
package com.lanlador.framework.pay.model;

public class CityItem extends BaseResponse implements NamedItem {
	private static final long serialVersionUID = -6109492619876308034L;
	private String city;
	private String firstPY;
	private boolean hot;
	private String allPY;
	/**
	 * Written by setCode and read back only through getCode2.
	 */
	private String _code;
	/**
	 * The province is held as an int code and a separate name; nothing keeps the two consistent.
	 */
	private int provinceCode;
	private String provinceName;
	private boolean isSelect;
	
	public void setProvinceCode(int provinceCode) {
		this.provinceCode = provinceCode;
	}
	
	public void setProvinceName(String provinceName){
		this.provinceName = provinceName;
	}
	
	public String getProvinceName(){
		return this.provinceName;
	}

	public void setCode(String code) {
		this._code = code;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isHot() {
		return hot;
	}

	public String getCode2() {
		return _code;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	/**
	 * Reads the same field as getCity, so setCity changes the displayed text.
	 */
	@Override
	public String getDisplayName() {
		return this.city;
	}

	public void setAllPY(String allPY) {
		this.allPY = allPY;
	}

	public String getCity() {
		return city;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public String getAllPY() {
		return allPY;
	}

	public int getProvinceCode() {
		return provinceCode;
	}

	public boolean isSelect() {
		return isSelect;
	}

}

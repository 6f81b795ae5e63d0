/*
 * Bill query result naming the charging institution, city, province and business type, with the
 * bills themselves kept in an untyped list.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class BillResult extends BaseResponse {

	private static final long serialVersionUID = 323619310148478523L;
	private String biz_type;
	private String charge_inst_name;
	private String city;
	private String province;
	/**
	 * A raw ArrayList, so element types are not checked and callers must cast each entry. getBill
	 * returns this same list object, so changes made through it show here.
	 */
	private ArrayList bill;

	public String getChargeInstName() {
		return charge_inst_name;
	}

	public void setChargeInstName(String charge_inst_name) {
		this.charge_inst_name = charge_inst_name;
	}

	public void setBill(ArrayList bill) {
		this.bill = bill;
	}

	public String getCity() {
		return city;
	}

	public void setBizType(String bizType) {  //业务类型
		this.biz_type = bizType;
	}

	public String getProvince() {
		return province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public ArrayList getBill() {
		return bill;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}

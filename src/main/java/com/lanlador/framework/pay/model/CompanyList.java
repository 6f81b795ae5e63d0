/*
 * Holds two untyped lists, companies and company codes, each set independently. Nothing here keeps
 * their lengths or order aligned, and the getters return the stored lists themselves.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class CompanyList extends BaseResponse {

	private static final long serialVersionUID = 7406847127999713063L;
	private ArrayList Companys;
	private ArrayList Companys_codes;

	public void setCompanys(ArrayList companys) {
		this.Companys = companys;
	}

	public ArrayList getCompanys() {
		return this.Companys;
	}

	public void setCompanysCodes(ArrayList companysCodes) {
		this.Companys_codes = companysCodes;
	}

	public ArrayList getCompanysCodes() {
		return this.Companys_codes;
	}

}

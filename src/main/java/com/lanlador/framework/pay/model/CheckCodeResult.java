/*
 * Carries a check-code response made of a raw list of forms, a check-code URL and a flag of its
 * own.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class CheckCodeResult extends BaseResponse {

	private ArrayList forms;
	private String check_code_url;
	private static final long serialVersionUID = 5660462024867120273L;
	
	public void setCheckCodeUrl(String checkCodeUrl) {
		this.check_code_url = checkCodeUrl;
	}
	
	/**
	 * Kept apart from the inherited success field. setSeccess and isSeccess touch only this field,
	 * while the base setSuccess and isSuccess are not overridden here and still use the inherited
	 * one.
	 */
	private boolean seccess;

	public void setForms(ArrayList forms) {
		this.forms = forms;
	}

	public ArrayList getForms() {
		return forms;
	}

	public void setSeccess(boolean seccess) {
		this.seccess = seccess;
	}

	public boolean isSeccess() {
		return seccess;
	}
}

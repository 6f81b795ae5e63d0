/*
 * Response with one untyped list; getList returns the stored list itself, or null before setList
 * is called.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class ListResult extends BaseResponse {

	private static final long serialVersionUID = 3263487238985632766L;

	private ArrayList list;

	public ArrayList getList() {
		return this.list;
	}

	public void setList(ArrayList list) {   
		this.list = list;
	}

}

/*
 * One page of branches: an item count, a page number and a page size beside an untyped branch
 * list.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class BranchPage extends BaseResponse {

	private static final long serialVersionUID = -632596717895187611L;
	private int items;
	private int page;
	private int page_size;
	/**
	 * getBranchs returns this raw list by reference; nothing here checks its size against items or
	 * page_size.
	 */
	private ArrayList branchs;

	public ArrayList getBranchs() {
		return branchs;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setBranchs(ArrayList branchs) {
		this.branchs = branchs;
	}

	public int getItems() {
		return this.items;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.page_size = pageSize;
	}

}

/*
 * Carries one page of a list response: total item count, page size, page number and a raw list of
 * entries. Only the item count and the list can be read back here.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class PageList extends BaseResponse {

	/**
	 * Ints that default to 0 until their setters are called. setPageSize writes page_size.
	 */
	private int items, page_size, page;
	private ArrayList list;
	private static final long serialVersionUID = 2445555244999156474L;

	public void setItems(int items) {
		this.items = items;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public ArrayList getList() {
		return list;
	}

	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}

	public int getItems() {
		return items;
	}

	public void setPage(int page) {
		this.page = page;
	}
}

/*
 * Holds the same paging fields as PageList. It declares no serialVersionUID, so Java derives one
 * from the class shape, and any change to its members changes that id.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class PagedResult extends BaseResponse {
	private int items, page_size, page;
	private ArrayList list;
	public ArrayList getList() {
		return list;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public int getItems() {
		return items;
	}

	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}

	public void setPage(int page) {
		this.page = page;
	}
}

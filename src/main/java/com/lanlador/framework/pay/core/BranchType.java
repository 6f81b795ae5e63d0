package com.lanlador.framework.pay.core;

/**
 * 收款人列表的支行过滤类型
 */
public enum BranchType {
	/**
	 * Each constant carries a fixed code from 0 to 2, returned by getValue.
	 */
	TYPE_ALL(0), TYPE_HAVE_BRACH(1), TYPE_NOT_BRACH(2);

	private final int value;

	private BranchType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

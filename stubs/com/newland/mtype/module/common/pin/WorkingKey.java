// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): a working key slot.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
	private final int index;

	public WorkingKey(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

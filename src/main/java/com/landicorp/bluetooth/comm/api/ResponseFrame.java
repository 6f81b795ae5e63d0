/*
 * Carries the formatted result of a response: a result code, optional sub-command items, and a
 * packet count and completion flag for split data. The two-argument constructor drops the items
 * when the code is 0x41 or 0x4E, but setItems applies no such rule. Count and ready start at 0 and
 * false.
 */
package com.landicorp.bluetooth.comm.api;

import java.util.List;

/**
 * 分级结果对象(简称结果对象)
 * 用来表示将输入数据分级，格式化后的结果
 */
public class ResponseFrame {

	/** 结果码 */
	private byte code;

	/** (可选)子命令项 */
	private List<Byte> items;

	/** (可选)分包数量 */
	private int count;

	/** (可选)分包数据是否全返回 */
	private boolean ready;

	/** 设置结果码 */
	public void setCode(byte code) {
		this.code = code;
	}

	/** 设置子命令项 */
	public void setItems(List items) {
		this.items = items;
	}

	/** 设置分包数量 */
	public void setCount(int count) {
		this.count = count;
	}

	/** 设置分包数据是否全返回 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/** 无参构造器 */
	public ResponseFrame() {
		// The no-argument form starts with code 0x41 and no items.
		this.code = 0x41;
		this.items = null;
	}

	/** 设置结果码和子命令项；结果码为0x41或0x4E时子命令项为null */
	public ResponseFrame(byte code, List items) {
		this.code = code;
		if (code == 0x41 || code == 0x4E) {
			this.items = null;
		} else {
			this.items = items;
		}
	}

	/** 获取结果码 */
	public byte getCode() {
		return code;
	}

	/** 获取子命令项 */
	public List<Byte> getItems() {
		return items;
	}

	/** 获取分包数量 */
	public int getCount() {
		return count;
	}

	/** 获取分包数据是否全返回 */
	public boolean isReady() {
		return ready;
	}

}

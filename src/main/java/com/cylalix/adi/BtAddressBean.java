package com.cylalix.adi;

/**
 * 蓝牙地址类，该类是存放蓝牙地址的bean类
 */
public class BtAddressBean {
	/**
	 * from标签的内容，表示蓝牙地址的开始地址
	 */
	private String from;
	/**
	 * to标签的内容，表示蓝牙地址的结束地址
	 */
	private String to;
	/**
	 * device标签type属性的值，表示蓝牙模块的型号
	 */
	private String type;

	/**
	 * 获取from标签的内容（蓝牙地址区间的起始地址）
	 * 
	 * @return from标签的内容
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * 设置from标签的内容（蓝牙地址区间的起始地址）
	 * 
	 * @param from
	 *            待设置的from值
	 */
	public void setFrom(String from) {
		// Stores raw text; AdiConnector later parses from and to as base-16 longs with both ends
		// inclusive, so a bad value fails only at lookup.
		this.from = from;
	}

	/**
	 * 获取to标签的内容（蓝牙地址区间的结束地址）
	 * 
	 * @return to标签的内容
	 */
	public String getTo() {
		return to;
	}

	/**
	 * 设置to标签的内容（蓝牙地址区间的结束地址）
	 * 
	 * @param to
	 *            待设置的to值
	 */
	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * 获取蓝牙模块的型号
	 * 
	 * @return 蓝牙模块的型号
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置蓝牙模块的型号
	 * 
	 * @param type
	 *            待设置的type值
	 */
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "BtAdressBean [from=" + from + ", to=" + to + ", type=" + type
				+ "]";
	}

}

package com.renvatec;

/**
 * 每个Frame要准备两类数据，Header和Data，其中Header部分为协议头，
 * 如命令码、后续数据长度等，Data部分为协议数据区。
 */
public interface Frame
{

	/**
	 * @return 返回Frame的协议头数据
	 */
	public byte[] getHeader();

	/**
	 * @return 返回Frame的协议数据
	 */
	public byte[] getData();
}

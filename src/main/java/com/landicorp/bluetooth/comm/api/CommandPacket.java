/*
 * Holds the header fields and byte lists of one command packet and turns them into a flat byte
 * sequence, either as an array or as a list. Callers fill the fields through the setters in any
 * order and then call toBytes or toList. Both methods emit the same layout, so for the same packet
 * they yield the same bytes.
 */
package com.landicorp.bluetooth.comm.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令包
 */
public class CommandPacket {

	/** 包类型 */
	private byte type = 0;

	/** 包标记 */
	private byte flags = 0;

	/** 包长度 */
	private int length = 0;

	/** 包索引号 */
	private short index = 0;

	/** 子命令类型 */
	private byte subtype = 0;

	/** 包状态 */
	private byte status = 0;

	/** 预留字节 */
	private List prefix = null;

	/** 包中有效数据 */
	private List payload = null;

	/** 无参构造器 */
	public CommandPacket() {
		type = 0;
		flags = 0;
		length = 0;
		index = 0;
		subtype = 0;
		status = 0;
		prefix = null;
	}

	/** 设置包类型 */
	public void setType(byte type) {
		this.type = type;
	}

	/** 设置包标记 */
	public void setFlags(byte flags) {
		this.flags = flags;
	}

	/** 设置包长度 */
	public void setLength(int length) {
		this.length = length;
	}

	/** 设置包有效数据 */
	public void setPayload(List payload) {
		this.payload = payload;
	}

	/** 设置包索引 */
	public void setIndex(short index) {
		this.index = index;
	}

	/** 设置包状态 */
	public void setStatus(byte status) {
		this.status = status;
	}

	/** 设置预留字节 */
	public void setPrefix(List prefix) {
		this.prefix = prefix;
	}

	/** 设置子命令类型 */
	public void setSubtype(byte subtype) {
		this.subtype = subtype;
	}

	/** 获取包类型 */
	public byte getType() {
		return type;
	}

	/** 获取包标记 */
	public byte getFlags() {
		return flags;
	}

	/** 获取包长度 */
	public int getLength() {
		return length;
	}

	/** 获取包有效数据 */
	public List getPayload() {
		return payload;
	}

	/** 获取包索引 */
	public short getIndex() {
		return index;
	}

	/** 获取包状态 */
	public byte getStatus() {
		return status;
	}

	/** 获取预留字节 */
	public List getPrefix() {
		return prefix;
	}

	/** 获取子命令类型 */
	public byte getSubtype() {
		return this.subtype;
	}

	/**
	 * 将命令包类转换为字节数组(数组容量等于实际数据长度；顺序为类型、子命令类型、长度、索引、预留字节、状态、标记、有效数据)
	 * 
	 * @return 字节数据
	 */
	public byte[] toBytes() {
		// The 8 fixed bytes are type, subtype, two for length, two for index, status and flags; a
		// null prefix or payload adds nothing to the size.
		int size = (payload != null ? payload.size() : 0)
				+ (prefix != null ? prefix.size() : 0) + 8;
		byte[] data = new byte[size];
		int p = 0;
		data[p++] = type;
		data[p++] = subtype;
		// Length and index are written big-endian from their low 16 bits exactly as the caller set
		// them, not derived from the payload size; length 0x0123 gives 0x01 then 0x23, and index
		// -1 gives 0xFF 0xFF.
		data[p++] = (byte) ((length >> 8) & 0xff);
		data[p++] = (byte) (length & 0xff);
		data[p++] = (byte) ((index >> 8) & 0xff);
		data[p++] = (byte) (index & 0xff);
		if (prefix != null) {
			for (int i = 0; i < prefix.size(); i++) {
				// Each prefix and payload element is cast to Byte, so a non-Byte element throws
				// ClassCastException and a null element throws NullPointerException on unboxing.
				data[p++] = (Byte) prefix.get(i);
			}
		}
		data[p++] = status;
		data[p++] = flags;
		if (payload != null) {
			for (int i = 0; i < payload.size(); i++) {
				data[p++] = (Byte) payload.get(i);
			}
		}

		return data;

	}

	/**
	 * 将命令包类转换为字节列表(列表容量等于实际数据长度；顺序与toBytes相同)
	 * 
	 * @return 字节数据
	 */
	public List toList() {
		int size = (payload != null ? payload.size() : 0)
				+ (prefix != null ? prefix.size() : 0) + 8;
		List list = new ArrayList(size);
		list.add(type);
		list.add(subtype);
		list.add((byte) ((length >> 8) & 0xff));
		list.add((byte) (length & 0xff));
		list.add((byte) ((index >> 8) & 0xff));
		list.add((byte) (index & 0xff));
		if (prefix != null) {
			// Here the elements are copied without a cast, so non-Byte values reach the list
			// unchecked.
			list.addAll(prefix);
		}
		list.add(status);
		list.add(flags);
		if (payload != null) {
			list.addAll(payload);
		}
		return list;
	}
}

package com.cylalix.pinpad.util;

import java.util.Arrays;

/**
 * Simple TLV(Tag-Length-Value) entry.
 */
public class TlvEntry {

	private String tag; // tag as string
	/**
	 * Stored as given; it is not checked against data.length.
	 */
	private int length; // the length of data, count in byte unit
	private byte[] data; // data fetched with the tag
	
	public TlvEntry(){
	}
	
	/**
	 * The array is kept by reference, not copied.
	 */
	public TlvEntry(String mTag, int mLength, byte[]mData){
		tag = mTag;
		length = mLength;
		data = mData;
	}
	
	public String getTag(){
		return tag;
	}
	
	public byte[] getData(){
		return data;
	}
	
	@Override
	public String toString() {
		return "TLV [tag=" + tag + ", len=" + length + ", data="
				+ Arrays.toString(data) + "]";
	}
}

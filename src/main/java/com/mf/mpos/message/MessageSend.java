/*
 * Builds an outgoing command frame. The Add variants append encoded fields to a list, and
 * createPacket joins them into a caller-supplied buffer. The buffer holds an 'MF' prefix, a
 * two-byte length, a 0x2F marker, the two-byte command, a one-byte sequence ID, the payload, 0x02
 * and an LRC byte. The static ID is shared by all instances and advances once for each packet
 * built.
 */
package com.mf.mpos.message;

import com.mf.mpos.util.MFUtils;
import com.mf.mpos.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageSend {
	private final String TAG = "MessageSend";
	List srcArrays = new ArrayList();
	public static int ID = -1;
	
	/**
	 * The first call seeds ID with a random value in 0..127, and every call then increments it,
	 * wrapping 127 back to 0. The ID therefore always fits in 7 bits.
	 */
	public static void newid() {
		if (ID == -1) {
			Random rand=new Random();//生成随机初始ID 0~127
			int rand_key=rand.nextInt();
			ID=127&  rand_key;
		}
		if (ID == 0x7F) {
			ID = 0;
		} else {
			ID++;
		}
	}

	/**
	 * Stored little-endian, so 0x12345678 becomes 78 56 34 12, whereas Add(short) writes the high
	 * byte first.
	 */
	public void Add(int in) {
		byte[] src = new byte[4];

		src[3] = (byte) (in >> 24);
		src[2] = (byte) (in >> 16 & 0xff);
		src[1] = (byte) (in >> 8 & 0xff);
		src[0] = (byte) (in & 0xff);

		this.Add(src);
	}

	public void Add(String in) {
		byte[] src = MFUtils.getBytes(in);
		this.Add(src);
	}
	
	public void Add(byte in) {
		byte[] src = new byte[1];
		src[0] = in;
		this.Add(src);
	}
	
	public void Add(short in) {
		byte[] src = new byte[2];
		src[0] = (byte) (in >> 8 & 0xff);
		src[1] = (byte) (in & 0xff);

		this.Add(src);
	}
	
	public void Add(byte[] in) {
		srcArrays.add(in);
	}

	/**
	 * Add(byte[]) stores the caller's array itself; this overload instead stores a new array
	 * holding the first in_len bytes.
	 */
	public void Add(byte[] in,int in_len) {
		byte[] src = new byte[in_len];
		Misc.memcpy(src, in, in_len);
		srcArrays.add(src);
	}
	public void AddInt2(int in) {
		byte[] src = new byte[2];
		Misc.Int2ToByte(in, src, 0, src.length);
		this.Add(src);
	}
	public void AddLL(String in) {
		byte[] src = Misc.Str2LLxx(in);
		this.Add(src);
	}

	public void AddLL(byte[] in) {
		// A null array is passed on with length 0 rather than dereferenced.
		if(in!=null)
			AddLL(in,in.length);
		else
			AddLL(in, 0);
	}
	
	public void AddLL(byte[] in,int inlen) {
		byte[] src = Misc.byte2LLxx(in, inlen);
		this.Add(src);
	}
	
	public int createPacket(byte[] buffer){
		int tmpIndex = 0;
		byte[] sendSrc = MFUtils.streamCopy(srcArrays);
		int len = sendSrc.length;
		buffer[tmpIndex++] = (byte) 0x4D;// / 'M'
		buffer[tmpIndex++] = (byte) 0x46;// / 'F'
		int stx_start_index = tmpIndex;
		// The length counts the payload plus 4 bytes (marker, two command bytes and ID). It is
		// split into hundreds and remainder, each passed through Hex2BCD: a 10-byte payload gives
		// 14, split into 0 and 14.
		int length = len+4;
		int tmp = 0;
		tmp = length/100;
		buffer[tmpIndex++] = MessageFactory.Hex2BCD(tmp&0xff);
		tmp = length%100;
		buffer[tmpIndex++] = MessageFactory.Hex2BCD(tmp&0xff);
		buffer[tmpIndex++] = (byte) 0x2f;// / ff
		buffer[tmpIndex++] = (byte) ((cmd / 256) & 0xff);// / cmd 2byte
		buffer[tmpIndex++] = (byte) ((cmd % 256) & 0xff);// / cmd 2byte
		// ID advances here, so packing the same MessageSend twice uses two different sequence
		// numbers.
		this.newid();
		buffer[tmpIndex++] = (byte) ID;  // id 1byte
		if (sendSrc != null) {
			for (int i = 0; i < len; tmpIndex++, i++) {
				buffer[tmpIndex] = sendSrc[i];
			}
		}
		
		buffer[tmpIndex++] = 0x02;// / stx 1byte
		int stx_end_index = tmpIndex - 1;
		
		// LRC covers everything from the length bytes up to and including the 0x02 byte
		int lrc_size = stx_end_index - stx_start_index + 1;
		byte[] lrc_src = new byte[lrc_size];
		int tmpIndex2 = 0;
		for (int i = stx_start_index; i < stx_end_index + 1; tmpIndex2++, i++) {
			lrc_src[tmpIndex2] = buffer[i];
		}
		// The returned length includes this checksum byte, so the buffer must hold the payload
		// plus 10 bytes.
		buffer[tmpIndex++] = MessageFactory.checkLRC(lrc_src, tmpIndex2);

		return tmpIndex;
	}
	public int cmd;
	public MessageSend(int cmd){
		this.cmd = cmd;
	}
}

/*
 * Parses a received response frame. getCommRet reads a two-character decimal status from offsets
 * 8–9, or converts a negative length through MessageComm.convertBluetoothCommErr. The read methods
 * share one cursor that starts at offset 10, and each advances it by the bytes it consumes, so
 * calls must follow the field order of the response.
 */
package com.mf.mpos.message;

import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.util.Misc;

public class MessageRecv {
	byte[] src;
	int len;
	int index = 10;// payload starts after the 10-byte response header
	public MessageRecv(byte src[],int len){
		this.src=src;
		this.len=len;
	}
	String bytetoString(byte []src,int offset,int count){
		return Misc.BytesToStr(src, offset, count);
	}
	public COMMRET getCommRet(){
		COMMRET ret = null;
		if(len<0){
			ret = MessageComm.convertBluetoothCommErr(len);
		}else{
			try{
				// The status is two ASCII decimal digits, which index COMMRET's declared
				// constants: for example '0','3' gives 3. A non-digit or out-of-range value falls
				// back to OTHERERR.
				int b = Integer.parseInt(new String(src,8,2));
				ret = COMMRET.values()[b];
			}catch (Exception e) {
				ret = COMMRET.OTHERERR;
			}

		}
		return ret;
	}

	public byte readByte(){
		return src[index++];
	}
	public byte[] readBytes(int len){
		byte[] ret = new byte[len];
		Misc.memcpy(ret, 0, this.src, this.index, len);
		this.index+= len;
		return ret;
	}
	public byte[] readLLByte(){
		// An LL field is two length bytes followed by that many data bytes, and the cursor skips
		// past both parts.
		byte[] ret = Misc.LLxx2Byte(this.src, this.index);
		this.index+=2;
		this.index+=ret.length;
		return ret;
	}
	public String readLLString(boolean ishex){
		byte[] tmpReadbyte = readLLByte();
		String ret = "";
		if(ishex){
			// Hex mode renders each byte as two characters, so the output buffer is twice the raw
			// length.
			byte[]tmpHex = new byte[(tmpReadbyte.length)*2];
			Misc.hex2asc(tmpReadbyte, 0, tmpHex.length, 0, tmpHex, 0);
			ret = this.bytetoString(tmpHex, 0, tmpHex.length);
		}
		else {
			ret = this.bytetoString(tmpReadbyte, 0, tmpReadbyte.length);
		}
		return ret;
	}
	public String readString(int len){
		String ret = bytetoString(this.src, this.index, len);
		this.index+=len;
		return ret;
	}
	public String readhex2asc(int len){
		byte[]src = this.readBytes(len);
		return Misc.hex2asc(src, src.length*2,0);
	}
	public short readshort(){
		// The two bytes are printed as hex digits and then parsed as decimal, so they are read as
		// BCD: 0x12 0x34 gives 1234. A nibble above 9 makes parsing fail and leaves -1, but the
		// cursor still moves by 2.
		String str = String.format("%02x%02x", this.src[index],this.src[index+1]);
		short readshort = -1;
		try{
			readshort = (short) Integer.parseInt(str);
		}catch (NumberFormatException e) {
			
		}
		this.index += 2;
		return readshort;
	}
}

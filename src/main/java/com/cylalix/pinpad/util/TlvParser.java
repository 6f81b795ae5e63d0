/*
 * Extracts tag-length-value entries from a byte array, where each value is preceded by a one-byte
 * length. The byte[] constructor sets single-byte tags, and the String[] constructor loads
 * multi-byte hex patterns through loadPatterns and hexToBytes. parse uses the tag bytes when set,
 * otherwise the patterns. Bytes that match no tag are skipped one at a time, and a length that
 * runs past the end stops the scan.
 */
package com.cylalix.pinpad.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parser who can extract tlv data from specified input by given tags.
 */
public class TlvParser {

	/**
	 * Set only by the byte[] constructor; while it is non-null, parse ignores patterns.
	 */
	private byte[] tagBytes;
	private byte[][] patterns;
	/** The one-byte tags to handle. */
	public TlvParser(byte[]tags){
		tagBytes = tags;
	}
	
	public TlvParser(String[] patts){
		loadPatterns(patts);
	}
	
	/**
	 * 加载模式
	 * @param patts
	 */
	private void loadPatterns(String[] patts){
		// A null or empty array leaves patterns null, so parse then returns an empty array.
		if(patts==null || patts.length<=0)
			return;
		patterns = new byte[patts.length][];
		for(int i=0; i<patts.length; i++){
			patterns[i] = hexToBytes(patts[i]);
			System.out.println(Arrays.toString(patterns[i]));
		}
	}

	/**
	 * Returns null for null, empty or odd-length text. Each two-character pair is parsed as base
	 * 16, so "5aFF" gives {0x5A, (byte)0xFF}.
	 */
	public static byte[] hexToBytes(String s){
		if(s==null || s.length()==0 || s.length()%2!=0)
			return null;
		byte[] bRet=new byte[s.length()/2];
		StringBuffer buffer=new StringBuffer(s);
		String strTmp;
		int nIndex=0;
		while (nIndex<(buffer.length()-1)){
			strTmp=s.substring(nIndex, nIndex+2);
			bRet[nIndex/2]=(byte)Integer.parseInt(strTmp, 16);
			nIndex+=2;
		}
		return bRet;
	}
	
	public TlvEntry[] parse(byte[] data){
		List<TlvEntry> list = new ArrayList<TlvEntry>();
		if(tagBytes!=null){
			for (int i = 0; i < data.length;) {
				byte dataTag = data[i];
				boolean match = false;
				for (int j = 0; j < tagBytes.length; j++) {
					if (dataTag == tagBytes[j]) {
						match = true;
						// A tag in the last byte has no length byte after it, so the scan ends
						// without an entry.
						if (i + 1 >= data.length) {
							i = data.length;
							break;
						}
						int len = data[i + 1] & 0xFF;// one byte
						if (len > data.length - (i + 2)) {
							i = data.length;
							break;
						}
						byte[] tlvData = new byte[len];
						System.arraycopy(data, (i + 2), tlvData, 0, len);
						// The tag string is the signed decimal value of the byte. For example, tag
						// 0x5A with data 01 5A 02 AB CD: index 0 is skipped, index 1 matches with
						// length 2, the entry "90" gets AB CD, and the scan ends at 5.
						list.add(new TlvEntry(String.valueOf(dataTag), len,tlvData));
						i +=2 + len;// tag + len(1) + data(len)
					}
				}
				if (!match) {
					i += 1;
				}
			}				
		} else{
			if(patterns!=null){
				for(int i=0; i<data.length;){
					boolean match = false;
					for(int j=0; j<patterns.length; j++){
						byte[] pattern = patterns[j];
						byte[] bData = null;
						if(pattern.length>0)
							bData = new byte[pattern.length];
						if(bData.length > data.length - i)
							continue;
						System.arraycopy(data, i, bData, 0, bData.length);
						if(Arrays.equals(pattern,bData)){
							match = true;
							int pos = i + pattern.length;
							if(pos >= data.length){
								i = data.length;
								break;
							}
							int len = data[pos ++] & 0xFF;// one byte
							if(len > data.length - pos){
								i = data.length;
								break;
							}
							byte[] tlvData = new byte[len];
							System.arraycopy(data, pos, tlvData, 0, len);
							// Here the tag is the pattern as lowercase hex, unlike the decimal
							// form used in the byte-tag branch.
							TlvEntry entry = new TlvEntry(HexUtil.toHexString(pattern), len,tlvData);
							list.add(entry);
							i = pos + len;// tag + len(1) + data(len)
							System.out.println(entry);
							// only the first matching pattern is used at this position
							break;
						}
					}
					if (!match) {
						i += 1;
					}		
				}
			}
		}
		
		// The array is empty when nothing matched or when neither tags nor patterns were loaded.
		return list.toArray(new TlvEntry[0]);
	}
}

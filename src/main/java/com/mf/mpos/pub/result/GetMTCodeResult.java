/*
 * Read result that holds the two codes mcode and tcode as text.
 */
package com.mf.mpos.pub.result;

public class GetMTCodeResult extends CommResult {
	public String mcode;
	public String tcode;
}

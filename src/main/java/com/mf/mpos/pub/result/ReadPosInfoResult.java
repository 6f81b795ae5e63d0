/*
 * Terminal information: serial number, a type byte, initialisation status, two version strings and
 * custom text.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.POSSTATUS;

public class ReadPosInfoResult extends CommResult {

	public String sn;
	public byte btype;
	public POSSTATUS initStatus;
	public String posVer;
	public String dataVer;
	public String customInfo;
}

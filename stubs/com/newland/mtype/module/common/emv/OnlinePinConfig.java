// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): PIN entry on the reader during EMV.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;

public class OnlinePinConfig {
	private WorkingKey workingKey;
	private PinManageType pinManageType;
	private byte[] pinPadding;
	private String displayContent;
	private int timeout;
	private int inputMaxLen;
	private boolean enterEnabled;

	public void setWorkingKey(WorkingKey key) { workingKey = key; }
	public WorkingKey getWorkingKey() { return workingKey; }
	public void setPinManageType(PinManageType type) { pinManageType = type; }
	public void setPinPadding(byte[] padding) { pinPadding = padding; }
	public void setDisplayContent(String content) { displayContent = content; }
	public void setTimeout(int seconds) { timeout = seconds; }
	public void setInputMaxLen(int len) { inputMaxLen = len; }
	public int getInputMaxLen() { return inputMaxLen; }
	public void setEnterEnabled(boolean enabled) { enterEnabled = enabled; }
}

// Stand-in for Landi's com.landicorp.android.mpos.reader.model.StartPBOCResult (mPOS SDK facade): the card's decision, its IC data (field 55) and the PIN block.
package com.landicorp.android.mpos.reader.model;

public class StartPBOCResult {
	public enum StartPBOCResultOption {
		APPROVE, DENIAL, ONLINE_REQUEST, IC_FALL_BACK
	}

	private StartPBOCResultOption option;
	private byte[] ICCardData;
	private byte[] pwdData;

	public StartPBOCResultOption getOption() {
		return option;
	}

	public void setOption(StartPBOCResultOption option) {
		this.option = option;
	}

	public byte[] getICCardData() {
		return ICCardData;
	}

	public void setICCardData(byte[] ICCardData) {
		this.ICCardData = ICCardData;
	}

	public byte[] getPwdData() {
		return pwdData;
	}

	public void setPwdData(byte[] pwdData) {
		this.pwdData = pwdData;
	}
}

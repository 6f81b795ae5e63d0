package com.mf.mpos.pub;

/**
 * Callbacks run during a transaction: first the message fields are packed, then the result code is
 * reported.
 */
public interface UpayDef$UpayProcListener {
	/**
	 * 做8583域打包;
	 */
	public void pack_8583();

	/**
	 * 响应码，具体细节查看UpayDef回执码;
	 * 
	 * @param errorCode
	 */
	public void deal_resp(int errorCode);
}

// Stand-in for Landi's com.landicorp.emv.comm.api.CommunicationCallBack (EMV communication library): transport events.
package com.landicorp.emv.comm.api;

public interface CommunicationCallBack {
	void onReceive(byte[] data);

	void onSendOK();

	void onTimeout();

	void onError(int code, String message);

	void onProgress(byte[] data);
}

// Stand-in for Landi's com.landicorp.robert.comm.api.CommunicationCallBack (communication library): transport events.
package com.landicorp.robert.comm.api;

public interface CommunicationCallBack {
	void onReceive(byte[] data);

	void onSendOK();

	void onTimeout();

	void onError(int code, String message);

	void onProgress(byte[] data);
}

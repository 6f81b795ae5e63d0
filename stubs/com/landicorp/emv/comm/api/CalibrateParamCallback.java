// Stand-in for Landi's com.landicorp.emv.comm.api.CalibrateParamCallback (EMV communication library): calibration progress.
package com.landicorp.emv.comm.api;

public interface CalibrateParamCallback {
	void onProgress(double current, double total, String message);

	void onComplete(Object param, String message);

	void onError(int code, String message);
}

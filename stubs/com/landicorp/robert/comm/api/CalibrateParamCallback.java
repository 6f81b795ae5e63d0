// Stand-in for Landi's com.landicorp.robert.comm.api.CalibrateParamCallback (communication library): calibration progress.
package com.landicorp.robert.comm.api;

public interface CalibrateParamCallback {
	void onProgress(double current, double total, String message);

	void onComplete(Object param, String message);

	void onError(int code, String message);
}

package com.landicorp.bluetooth.comm.api;

/**
 * Reports a firmware or file download over the open link.
 */
public interface DownloadCallback {
	void onDownloadProgress(int current, int total);

	void onDownloadComplete();

	/**
	 * code is -2 when the link is not open, -7 when busy, otherwise the manager's lastErrorCode.
	 */
	void onDownloadError(int code, String message);
}

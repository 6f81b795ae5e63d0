package com.landicorp.bluetooth.comm.api;

/**
 * What the control thread last saw while a download waits on downloadCondition.
 */
enum DownloadState {
	DOWNLOAD_SEND_OK, DOWNLOAD_RECEIVE, DOWNLOAD_TIMEOUT, DOWNLOAD_ERROR
}

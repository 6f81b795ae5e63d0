/*
 * Stand-in for com.bbpos.bbdevice.ota.BBDeviceOTAController, the firmware-update (OTA) part of the
 * BBPOS SDK. The readers' code calls it only to tell it that a session ended or failed
 * (internalFunction1(true, "")) and to hand it the data of OTA_RESPONSE frames. No update is ever
 * running here, so the stand-in keeps what it is told and nothing else.
 */
package com.bbpos.bbdevice.ota;

import android.content.Context;

public class BBDeviceOTAController {
	private static BBDeviceOTAController instance;

	private boolean sessionEnded = true;
	private String lastResponse = "";

	private BBDeviceOTAController() {
	}

	/** The one controller of the process; the arguments are only used on the first call. */
	public static synchronized BBDeviceOTAController getInstance(Context context, Object listener) {
		if (instance == null) {
			instance = new BBDeviceOTAController();
		}
		return instance;
	}

	/**
	 * @param sessionEnded true when the reader session ended or failed
	 * @param responseHex data of an OTA response frame, "" when there is none
	 */
	public void internalFunction1(boolean sessionEnded, String responseHex) {
		this.sessionEnded = sessionEnded;
		if (responseHex != null && responseHex.length() > 0) {
			lastResponse = responseHex;
		}
	}

	public boolean isSessionEnded() {
		return sessionEnded;
	}

	public String getLastResponse() {
		return lastResponse;
	}
}

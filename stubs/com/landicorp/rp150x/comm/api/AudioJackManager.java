// Stand-in for Landi's com.landicorp.rp150x.comm.api.AudioJackManager (communication library of the
// RP150x audio readers): the audio-jack transport under the EMV library's types, handed to the EMV
// library's AudioJackManager (what is plugged into the jack).
package com.landicorp.rp150x.comm.api;

import android.content.Context;

import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase.CommunicationMode;

import java.util.List;

public class AudioJackManager {
	private static AudioJackManager instance;
	private final com.landicorp.emv.comm.api.AudioJackManager jack;

	private AudioJackManager(Context context) {
		jack = com.landicorp.emv.comm.api.AudioJackManager.getInstance(context);
	}

	public static synchronized AudioJackManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioJackManager(context);
		}
		return instance;
	}

	public static String getLibVersion() {
		return "rp150x-" + com.landicorp.emv.comm.api.AudioJackManager.getLibVersion();
	}

	public int openDevice(String port) {
		return jack.openDevice(port);
	}

	public int openDevice(String port, CommunicationCallBack callback) {
		return jack.openDevice(port, callback);
	}

	public int openDevice(String port, CommunicationCallBack callback, CommunicationMode mode) {
		return jack.openDevice(port, callback, mode);
	}

	public int openDevice(String port, CommParameter parameter) {
		return jack.openDevice(port, parameter);
	}

	public int openDevice(String port, CommParameter parameter, CommunicationCallBack callback, CommunicationMode mode) {
		return jack.openDevice(port, parameter, callback, mode);
	}

	public int openDeviceWithSetpin(String port, String pin, CommunicationCallBack callback) {
		return jack.openDeviceWithSetpin(port, pin, callback);
	}

	public int openDeviceWithSetpin(String port, String pin, CommunicationCallBack callback, CommunicationMode mode) {
		return jack.openDeviceWithSetpin(port, pin, callback, mode);
	}

	public int exchangeData(List data, long timeout) {
		return jack.exchangeData(data, timeout);
	}

	public int exchangeData(List data, long timeout, CommunicationCallBack callback) {
		return jack.exchangeData(data, timeout, callback);
	}

	public int cancelExchange() {
		return jack.cancelExchange();
	}

	public void closeDevice() {
		jack.closeDevice();
	}

	public void closeResource() {
		jack.closeResource();
	}

	public boolean calibrateCommParameter(String port, CalibrateParamCallback callback) {
		return jack.calibrateCommParameter(port, callback);
	}

	public void stopCalibrate() {
		jack.stopCalibrate();
	}
}

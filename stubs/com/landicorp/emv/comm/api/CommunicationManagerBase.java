// Stand-in for Landi's com.landicorp.emv.comm.api.CommunicationManagerBase (EMV communication
// library): the same transports as robert-comm's (audio jack, Bluetooth) under the EMV API, so each
// call goes to the robert-comm manager with the callbacks carried across.
package com.landicorp.emv.comm.api;

import android.content.Context;

import java.util.List;

public abstract class CommunicationManagerBase {

	public enum CommunicationMode {
		MODE_MASTERSLAVE, MODE_DUPLEX
	}

	public interface DeviceSearchListener {
		void onDiscoverDevice(DeviceInfo deviceInfo);

		void onDiscoverComplete();
	}

	final com.landicorp.robert.comm.api.CommunicationManagerBase target;

	CommunicationManagerBase(com.landicorp.robert.comm.api.CommunicationManagerBase target) {
		this.target = target;
	}

	public static String getLibVersion() {
		return com.landicorp.robert.comm.api.CommunicationManagerBase.getLibVersion();
	}

	public static int searchDevices(final DeviceSearchListener listener, boolean isShowCheckBox, boolean isSearch,
			long totalTime, Context context) {
		return com.landicorp.robert.comm.api.CommunicationManagerBase.searchDevices(
				new com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener() {
					@Override
					public void discoverOneDevice(com.landicorp.robert.comm.api.DeviceInfo d) {
						listener.onDiscoverDevice(new DeviceInfo(d.getName(), d.getIdentifier()));
					}

					@Override
					public void discoverComplete() {
						listener.onDiscoverComplete();
					}
				}, isShowCheckBox, isSearch, totalTime, context);
	}

	private static com.landicorp.robert.comm.api.CommunicationCallBack robert(final CommunicationCallBack cb) {
		if (cb == null) {
			return null;
		}
		return new com.landicorp.robert.comm.api.CommunicationCallBack() {
			@Override
			public void onReceive(byte[] data) {
				cb.onReceive(data);
			}

			@Override
			public void onSendOK() {
				cb.onSendOK();
			}

			@Override
			public void onTimeout() {
				cb.onTimeout();
			}

			@Override
			public void onError(int code, String message) {
				cb.onError(code, message);
			}

			@Override
			public void onProgress(byte[] data) {
				cb.onProgress(data);
			}
		};
	}

	private static com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode robert(CommunicationMode mode) {
		return mode == CommunicationMode.MODE_DUPLEX
				? com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode.MODE_DUPLEX
				: com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE;
	}

	private static com.landicorp.robert.comm.adapter.CommParameter robert(CommParameter parameter) {
		return parameter == null ? null : parameter.parameter;
	}

	public int openDevice(String identifier) {
		return target.openDevice(identifier);
	}

	public int openDevice(String identifier, CommParameter parameter) {
		return target.openDevice(identifier, robert(parameter));
	}

	public int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callback,
			CommunicationMode mode) {
		return target.openDevice(identifier, robert(parameter), robert(callback), robert(mode));
	}

	public int openDevice(String identifier, CommunicationCallBack callback) {
		return target.openDevice(identifier, robert(callback));
	}

	public int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode) {
		return target.openDevice(identifier, robert(callback), robert(mode));
	}

	public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callback) {
		return target.openDeviceWithSetpin(identifier, pin, robert(callback));
	}

	public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callback,
			CommunicationMode mode) {
		return target.openDeviceWithSetpin(identifier, pin, robert(callback), robert(mode));
	}

	public int exchangeData(List data, long timeout) {
		return target.exchangeData(data, timeout);
	}

	public int exchangeData(List data, long timeout, CommunicationCallBack callback) {
		return target.exchangeData(data, timeout, robert(callback));
	}

	public int cancelExchange() {
		return target.cancelExchange();
	}

	public void closeDevice() {
		target.closeDevice();
	}

	public void closeResource() {
		target.closeResource();
	}
}

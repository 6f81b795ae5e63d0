// Stand-in for Landi's com.landicorp.robert.comm.api.CommunicationManagerBase (communication library):
// the transport base; getInstance hands the Bluetooth channel to the tree's BluetoothCommManager2
// and the audio channel to AudioJackManager.
package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.bluetooth.comm.api.DownloadCallback;
import com.landicorp.robert.comm.adapter.CommParameter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunicationManagerBase {

	public enum CommunicationMode {
		MODE_MASTERSLAVE, MODE_DUPLEX
	}

	public enum DeviceCommunicationChannel {
		AUDIOJACK, BLUETOOTH, BLUETOOTH_WITH_PROTOCOL_NO_ACK
	}

	public interface DeviceSearchListener {
		void discoverOneDevice(DeviceInfo deviceInfo);

		void discoverComplete();
	}

	/** Debug level of the library's own logging. */
	public static class LogCtrl {
		private int level;

		public void setDebugLevel(int level) {
			this.level = level;
		}
	}

	/** Returned by the operations a channel does not carry. */
	public static final int ERROR_NOT_SUPPORTED = -1;

	private static final LogCtrl logCtrl = new LogCtrl();

	public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
		if (channel == DeviceCommunicationChannel.AUDIOJACK) {
			return AudioJackManager.getInstance(context);
		}
		return BluetoothCommManager2.getInstance(context);
	}

	public static String getLibVersion() {
		return "robert-comm " + BluetoothCommManager2.getVersion();
	}

	public static LogCtrl getLogCtrl() {
		return logCtrl;
	}

	public static int searchDevices(DeviceSearchListener listener, boolean includeBonded, boolean autoStop,
			long timeout, Context context) {
		return BluetoothCommManager2.getInstance(context).startDiscovery(listener, timeout, context);
	}

	public static void stopSearchDevices() {
		BluetoothCommManager2 manager = BluetoothCommManager2.getExistingInstance();
		if (manager != null) {
			manager.stopDeviceDiscovery();
		}
	}

	public abstract int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode);

	public abstract int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callback,
			CommunicationMode mode);

	public abstract void closeDevice();

	public abstract int exchangeData(List list, long timeout, CommunicationCallBack callback);

	public abstract int cancelExchange();

	public abstract boolean isConnected();

	public int openDevice(String identifier) {
		return ERROR_NOT_SUPPORTED;
	}

	public int openDevice(String identifier, CommunicationCallBack callback) {
		return openDevice(identifier, callback, CommunicationMode.MODE_MASTERSLAVE);
	}

	public int openDevice(String identifier, CommParameter parameter) {
		return ERROR_NOT_SUPPORTED;
	}

	public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callback) {
		return ERROR_NOT_SUPPORTED;
	}

	public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callback,
			CommunicationMode mode) {
		return ERROR_NOT_SUPPORTED;
	}

	public void closeResource() {
		closeDevice();
	}

	public int exchangeData(List list, long timeout) {
		return exchangeData(list, timeout, null);
	}

	public void breakOpenProcess() {
	}

	public ArrayList getBondedDevices() {
		return new ArrayList();
	}

	public void downLoad(String filePath, DownloadCallback callback) {
	}

	public void downLoad(String filePath, DownloadCallback callback, String extra) {
	}

	public void newDownload(String filePath, DownloadCallback callback) {
	}

	public void cancelDownload() {
	}

	public boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback) {
		return false;
	}

	public void stopCalibrate() {
	}

	public int getCommunicationMode() {
		return 0;
	}

	public DeviceCommunicationChannel getDeviceCommunicationChannel() {
		return null;
	}
}

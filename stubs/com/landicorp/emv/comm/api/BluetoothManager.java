// Stand-in for Landi's com.landicorp.emv.comm.api.BluetoothManager (EMV communication library): the
// Bluetooth transport, over the tree's BluetoothCommManager2.
package com.landicorp.emv.comm.api;

import android.content.Context;

import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;

public class BluetoothManager extends CommunicationManagerBase {

	private static BluetoothManager instance;

	private BluetoothManager(Context context) {
		super(BluetoothCommManager2.getInstance(context));
	}

	public static synchronized BluetoothManager getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothManager(context);
		}
		return instance;
	}

	public static String getLibVersion() {
		return BluetoothCommManager2.getVersion();
	}

	public static int getRfCommMethodNum() {
		return BluetoothCommManager2.getRfCommMethodNum();
	}
}

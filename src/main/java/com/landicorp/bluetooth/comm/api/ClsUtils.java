/*
 * Each helper looks up a public method by name on the given class and invokes it on device. Lookup
 * and call failures reach the caller as the declared checked exceptions. The two createSocket
 * overloads build the sockets for RFCOMM methods 1 and 2 of BluetoothCommParam.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Bonding and RFCOMM socket calls made through reflection, as the stack of older phones needs.
 */
class ClsUtils {

	static boolean createBond(Class<?> cls, BluetoothDevice device)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// getMethod finds only public methods, inherited ones included; otherwise it throws
		// NoSuchMethodException.
		Method m = cls.getMethod("createBond");
		// An exception thrown inside the invoked method arrives wrapped in
		// InvocationTargetException.
		return (Boolean) m.invoke(device);
	}

	static boolean removeBond(Class<?> cls, BluetoothDevice device)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = cls.getMethod("removeBond");
		return (Boolean) m.invoke(device);
	}

	static boolean setPin(Class<?> cls, BluetoothDevice device, String pin)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = cls.getMethod("setPin", byte[].class);
		// getBytes uses the platform default charset; for example, "0000" becomes four bytes of
		// value 0x30.
		return (Boolean) m.invoke(device, pin.getBytes());
	}

	/** RFCOMM method 1: an insecure socket to the service record. */
	static BluetoothSocket createSocket(Class<?> cls, BluetoothDevice device, UUID uuid)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = cls.getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class);
		// The UUID picks the service record whose channel is resolved at connect time.
		return (BluetoothSocket) m.invoke(device, uuid);
	}

	/** RFCOMM method 2: a socket on a fixed channel. */
	static BluetoothSocket createSocket(Class<?> cls, BluetoothDevice device, int channel)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = cls.getMethod("createRfcommSocket", int.class);
		// The int is boxed by invoke and matched to the int.class parameter.
		return (BluetoothSocket) m.invoke(device, channel);
	}
}

/*
 * Keeps one shared Bluetooth link in static state. connect runs a connect task on a single-thread
 * executor, waits for its socket and wraps it in the shared comm thread. transceive and disconnect
 * then act on that one connection, so connect must succeed before either does anything. disconnect
 * closes the current connection but leaves the field set.
 */
package com.cylalix.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.cylalix.ccid.Protocols;
import com.cylalix.bluetooth2.BluetoothCommThread;
import com.cylalix.bluetooth2.ConnectCallable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BluetoothConnection {
	/**
	 * Sends one command and waits up to lTimeOut ms; with bFlags set, inData is ignored and the
	 * reset command is sent instead. Requires a prior successful connect, since connection starts
	 * as null.
	 */
	public static int transceive(byte[] inData, int inLen, byte[] outBuff,
                                 long lTimeOut, boolean bFlags) {
        byte[] apdu;
        // With bFlags true, inData and inLen are never read, so a call may pass null and 0, as the
        // reset path does.
        if(bFlags){
            apdu = Protocols.commandReset;
        }else{
            apdu = Protocols.wrapCommand(inData,inLen);
        }
        return connection.sendWithTimeout(apdu, apdu.length, outBuff, lTimeOut);
	}

	private static BluetoothCommThread connection = null;
	/**
	 * A single worker thread, so connect attempts run one at a time.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Returns true whenever a connection object exists, even one that was already closed. It
	 * returns false only before any successful connect.
	 */
	public static boolean disconnect() {
		boolean bRet = false;
		if (connection != null) {
			connection.close();
			bRet = true;
		}
		return bRet;
	}

	public static boolean connect(BluetoothDevice device, int way) {
        System.out.println("连接方式way:" + way);

		BluetoothSocket mSocket = null;
		// Recreates the executor if it was shut down, since a shut-down executor rejects new
		// tasks.
		if (executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(1);
		}
		try {
			Future<?> future = executor.submit(new ConnectCallable(device, way));
			// Blocks the caller until the connect task finishes; there is no timeout on this wait.
			mSocket = (BluetoothSocket) future.get();
			// A null socket from the task counts as failure and leaves any earlier connection in
			// place.
			if (mSocket != null) {
				connection = new BluetoothCommThread(mSocket);
			} else {
				return false;
			}
			return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static void resetTimeout() {
		// Sets the shared static timeout used by every connection; with zero the response wait
		// checks the cache only about once before giving up.
		BluetoothCommThread.timeoutMillis = 0;
	}
}

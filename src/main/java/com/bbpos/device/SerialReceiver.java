/*
 * Polls an InputStream on a background thread and forwards each available chunk to the Channel
 * sink, logging it as hex. startReading launches the loop and stopReading sets the flag that ends
 * it.
 */
package com.bbpos.device;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

class SerialReceiver extends com.bbpos.device.DataChannel
{
	static final String TAG = com.bbpos.device.SerialReceiver.class.getName();
	com.bbpos.device.Channel sink;
	InputStream input;
	/**
	 * This flag is never cleared, so a start after stopReading launches a thread that ends at
	 * once.
	 */
	boolean stopped = false;
	protected SerialReceiver(com.bbpos.device.Channel sink, InputStream input) {
		this.sink = sink;
		this.input = input;
	}

	@Override
	final protected void startReading() {
		new Thread(new java.lang.Runnable() {
			@Override
			final public void run () {
				while (!stopped) {
					try {
						// Reads exactly what available() reports; when nothing is waiting, the
						// loop sleeps 10 ms, and an IOException is ignored so polling continues.
						int sz = input.available();
						if (sz > 0) {
							byte[] buffer = new byte[sz];
							input.read(buffer);
							Log.d(TAG, "[DataReceiverSerial] receive data : "+HexUtil.toHex(buffer));
							sink.onDataReceived(buffer);
						} else {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} catch(IOException e) {
					}
				}
			}
		}).start();
	}

	@Override
	final protected void stopReading() {
		stopped = true;
	}
}

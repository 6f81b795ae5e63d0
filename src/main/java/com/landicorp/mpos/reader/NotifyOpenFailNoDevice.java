/*
 * Posted when a plain open finds no communication manager; reports this as openFail on the
 * open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFailNoDevice implements Runnable {
		NotifyOpenFailNoDevice(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;

		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

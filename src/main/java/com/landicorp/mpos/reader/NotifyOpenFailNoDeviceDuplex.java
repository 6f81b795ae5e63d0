/*
 * Posted when a duplex open finds no communication manager; reports this as openFail on the
 * open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFailNoDeviceDuplex implements Runnable {
		NotifyOpenFailNoDeviceDuplex(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

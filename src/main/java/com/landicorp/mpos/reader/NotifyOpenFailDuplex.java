/*
 * Posted when a duplex open returns nonzero; calls openFail on the reader's open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFailDuplex implements Runnable {
		NotifyOpenFailDuplex(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

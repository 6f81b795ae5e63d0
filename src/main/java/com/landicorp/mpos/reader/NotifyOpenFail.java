/*
 * Posted when a plain open returns nonzero; calls openFail on the reader's open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFail implements Runnable {
		NotifyOpenFail(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

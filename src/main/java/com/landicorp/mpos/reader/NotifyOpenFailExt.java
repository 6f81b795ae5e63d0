/*
 * Posted when the open with comm parameters returns nonzero; calls openFail on the open-device
 * listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFailExt implements Runnable {
		NotifyOpenFailExt(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

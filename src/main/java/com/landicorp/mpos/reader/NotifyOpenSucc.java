/*
 * Posted when a plain open returns 0; calls openSucc on the reader's open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenSucc implements Runnable {
		NotifyOpenSucc(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;

		public void run() {
			owner.reader.openDeviceListener.openSucc();
		}
	}

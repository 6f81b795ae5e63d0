/*
 * Posted when a duplex open returns 0; calls openSucc on the reader's open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenSuccDuplex implements Runnable {
		NotifyOpenSuccDuplex(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openSucc();
		}
	}

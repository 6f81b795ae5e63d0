/*
 * Posted after a close request; calls closeSucc on the reader's close-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyCloseSucc implements Runnable {
		NotifyCloseSucc(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.closeDeviceListener.closeSucc();
		}
	}

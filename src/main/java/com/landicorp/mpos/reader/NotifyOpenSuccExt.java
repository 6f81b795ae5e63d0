/*
 * Posted when the open with comm parameters returns 0; calls openSucc on the open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenSuccExt implements Runnable {
		NotifyOpenSuccExt(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openSucc();
		}
	}

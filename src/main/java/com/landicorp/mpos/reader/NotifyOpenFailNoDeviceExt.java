/*
 * Posted when the open with comm parameters finds no communication manager; reports this as
 * openFail on the open-device listener.
 */
package com.landicorp.mpos.reader;

	class NotifyOpenFailNoDeviceExt implements Runnable {
		NotifyOpenFailNoDeviceExt(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.openDeviceListener.openFail();
		}
	}

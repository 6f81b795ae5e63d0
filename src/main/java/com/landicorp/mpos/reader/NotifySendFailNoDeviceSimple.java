/*
 * Posted when a simple send finds no communication manager; passes code 16 to the send listener's
 * sendFail.
 */
package com.landicorp.mpos.reader;

	class NotifySendFailNoDeviceSimple implements Runnable {
		NotifySendFailNoDeviceSimple(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.sendListener
					.sendFail(16);
		}
	}

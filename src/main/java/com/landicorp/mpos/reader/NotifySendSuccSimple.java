/*
 * Posted when a simple send's exchangeData returns 0; calls the send listener's sendSucc.
 */
package com.landicorp.mpos.reader;

	class NotifySendSuccSimple implements Runnable {
		NotifySendSuccSimple(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.sendListener.sendSucc();
		}
	}

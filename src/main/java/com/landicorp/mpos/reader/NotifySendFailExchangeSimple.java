/*
 * Posted when a simple send's exchangeData returns nonzero; passes code 18 to the send listener's
 * sendFail.
 */
package com.landicorp.mpos.reader;

	class NotifySendFailExchangeSimple implements Runnable {
		NotifySendFailExchangeSimple(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.sendListener
					.sendFail(18);
		}
	}

/*
 * Posted when exchangeData returns nonzero for a normal send. It reports error code 18, with its
 * MPosResultCode description, through the reader's notifyError.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MPosResultCode;

	class NotifySendFailExchange implements Runnable {
		NotifySendFailExchange(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.notifyError(
					18,
					MPosResultCode
							.getDescription(18));
		}
	}

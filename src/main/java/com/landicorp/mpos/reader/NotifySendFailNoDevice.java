/*
 * Posted when a normal send finds no communication manager. It reports error code 16, with its
 * MPosResultCode description, through notifyError.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MPosResultCode;

	class NotifySendFailNoDevice implements Runnable {
		NotifySendFailNoDevice(ReaderMessageHandler handler) {
			owner = handler;
		}

		final ReaderMessageHandler owner;
		public void run() {
			owner.reader.notifyError(16,
					MPosResultCode
							.getDescription(16));
		}
	}

/*
 * Posted from the comm callback's onSendOK; when run, it calls the reader's onStart.
 */
package com.landicorp.mpos.reader;

	class SendOkDispatchRunnable implements Runnable {
		SendOkDispatchRunnable(ReaderCommCallback callback) {
			owner = callback;
		}

		final ReaderCommCallback owner;

		public void run() {
			owner.reader.onStart();
		}
	}

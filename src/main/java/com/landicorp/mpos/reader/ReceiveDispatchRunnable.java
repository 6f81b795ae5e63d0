/*
 * Carries bytes from the comm callback's onReceive. When run, it passes them to the reader's
 * receiveData.
 */
package com.landicorp.mpos.reader;

	class ReceiveDispatchRunnable implements Runnable {
		ReceiveDispatchRunnable(ReaderCommCallback callback, byte[] data) {
			owner = callback;
			this.data = data;
		}

		final ReaderCommCallback owner;
		private final byte[] data;

		public void run() {
			owner.reader.receiveData(data);
		}
	}

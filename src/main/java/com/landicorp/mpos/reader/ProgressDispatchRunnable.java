/*
 * Carries bytes from the comm callback's onProgress. When run, it passes them to the reader's
 * receiveResponse.
 */
package com.landicorp.mpos.reader;

	class ProgressDispatchRunnable implements Runnable {
		ProgressDispatchRunnable(ReaderCommCallback callback, byte[] data) {
			owner = callback;
			this.data = data;
		}

		final ReaderCommCallback owner;
		private final byte[] data;

		public void run() {
			owner.reader.receiveResponse(data);
		}
	}

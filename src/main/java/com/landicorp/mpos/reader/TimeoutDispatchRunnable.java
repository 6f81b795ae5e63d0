/*
 * Posted from the comm callback's onTimeout; when run, it calls the reader's onStop.
 */
package com.landicorp.mpos.reader;

	class TimeoutDispatchRunnable implements Runnable {
		TimeoutDispatchRunnable(ReaderCommCallback callback) {
			owner = callback;
		}

		final ReaderCommCallback owner;

		@Override
		public void run() {
			owner.reader.onStop();
		}
	}

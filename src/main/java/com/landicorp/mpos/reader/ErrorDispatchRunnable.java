/*
 * Carries a communication error code and message from the comm callback. When run, it hands them
 * to the reader's notifyError.
 */
package com.landicorp.mpos.reader;

	class ErrorDispatchRunnable implements Runnable {
		ErrorDispatchRunnable(ReaderCommCallback callback, int code, String message) {
			owner = callback;
			this.code = code;
			this.message = message;
		}

		final ReaderCommCallback owner;
		private final int code;
		private final String message;

		public void run() {
			owner.reader.notifyError(code, message);
		}
	}

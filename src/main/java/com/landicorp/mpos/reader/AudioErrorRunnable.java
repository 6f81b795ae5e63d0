/*
 * Holds an audio adapter error code and message so they can be delivered later. When run, it
 * passes both unchanged to the listener's onError.
 */
package com.landicorp.mpos.reader;

	class AudioErrorRunnable implements Runnable {
		AudioErrorRunnable(ReaderAdapterListenerBridge bridge, BasicReaderListeners.AudioAdapterListener l, int code,
						   String message) {
			owner = bridge;
			listener = l;
			this.code = code;
			this.message = message;
		}

		final ReaderAdapterListenerBridge owner;
		private final BasicReaderListeners.AudioAdapterListener listener;
		private final int code;
		private final String message;

		/**
		 * The listener is called with the code and message exactly as the bridge received them.
		 */
		public void run() {
			listener.onError(code, message);
		}
	}

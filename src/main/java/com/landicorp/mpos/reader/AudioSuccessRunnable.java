/*
 * Reports audio adapter success when run. It carries no payload, because the listener's success
 * callback takes no arguments.
 */
package com.landicorp.mpos.reader;

	class AudioSuccessRunnable implements Runnable {
		AudioSuccessRunnable(ReaderAdapterListenerBridge bridge, BasicReaderListeners.AudioAdapterListener l) {
			owner = bridge;
			listener = l;
		}

		final ReaderAdapterListenerBridge owner;
		private final BasicReaderListeners.AudioAdapterListener listener;

		public void run() {
			listener.onAduioAdapterSucc();
		}
	}

/*
 * Holds one progress message from the audio adapter. When run, it forwards the message unchanged
 * to the listener's onAudioAdapterProgress.
 */
package com.landicorp.mpos.reader;

	class AudioProgressRunnable implements Runnable {
		AudioProgressRunnable(ReaderAdapterListenerBridge bridge,
							  BasicReaderListeners.AudioAdapterListener l, String msg) {
			owner = bridge;
			listener = l;
			this.msg = msg;
		}

		final ReaderAdapterListenerBridge owner;
		private final BasicReaderListeners.AudioAdapterListener listener;
		private final String msg;

		public void run() {
			listener.onAudioAdapterProgress(msg);
		}
	}

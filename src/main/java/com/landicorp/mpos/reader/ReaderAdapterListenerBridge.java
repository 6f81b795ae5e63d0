/*
 * Receives audio adapter callbacks and relays each one to the reader's listener. It does this by
 * posting a runnable through reader.mainHandler instead of calling the listener directly, so
 * error, progress and success all arrive through that handler's queue.
 */
package com.landicorp.mpos.reader;

import android.content.Context;

import com.landicorp.audio.AudioAdapter;

	/**
	 * 音频适配器监听桥
	 */
	class ReaderAdapterListenerBridge extends AudioAdapter {

		final AbstractReader reader;
		private final BasicReaderListeners.AudioAdapterListener listener;

		ReaderAdapterListenerBridge(AbstractReader reader, Context context,
									BasicReaderListeners.AudioAdapterListener listener) {
			// The adapter base class takes the Android context.
			super(context);
			this.reader = reader;
			this.listener = listener;
		}

		@Override
		public void onAdapterError(int code, String message) {
			reader.mainHandler.post(new AudioErrorRunnable(this, listener, code, message));
		}

		@Override
		public void onAdapterProgress(String msg) {
			reader.mainHandler.post(new AudioProgressRunnable(this, listener, msg));
		}

		@Override
		public void onAdapterSucc(String serialNum) {
			// The serial number is not forwarded, because the success runnable holds only the
			// listener.
			reader.mainHandler.post(new AudioSuccessRunnable(this, listener));
		}
	}

/*
 * Turns a close-device success into a destroy success: the destroy listener is told, then the
 * reader is released.
 */
package com.landicorp.mpos.reader;

	/**
	 * 设备关闭回调
	 */
	class CloseDeviceCallback implements BasicReaderListeners.CloseDeviceListener {

		final AbstractReader reader;
		private final BasicReaderListeners.DestroyDeviceListener listener;

		CloseDeviceCallback(AbstractReader reader, BasicReaderListeners.DestroyDeviceListener destroyDeviceListener) {
			this.reader = reader;
			listener = destroyDeviceListener;
		}

		@Override
		public void closeSucc() {
			// The listener hears of success before release runs on the reader.
			listener.destroySucc();
			reader.release();
		}
	}

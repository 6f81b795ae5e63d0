package com.landicorp.bluetooth.comm.api;

/**
 * The control thread hands each outcome of a frame exchange to one of these, which reports it to
 * the exchange callback (or the download) from its own thread, so the control looper never waits
 * on the application.
 */
abstract class HandlerTask extends Thread {
	/** The link to the reader was lost (the reader treats 20 as a disconnect). */
	static final int ERR_LINK_LOST = 20;
	/** The reader broke the frame protocol. */
	static final int ERR_PROTOCOL = BluetoothCommManager2.ERR_UNKNOWN_11;

	final CtrlThreadHandler handler;
	final byte[] data;
	/**
	 * data is set only by the receive and progress tasks, and exception only by HandlerTask29.
	 * Every other task passes null for both.
	 */
	final CommException exception;

	/**
	 * Each task is its own thread, so two reports started close together may reach the callback in
	 * either order.
	 */
	HandlerTask(CtrlThreadHandler handler, byte[] data, CommException exception) {
		this.handler = handler;
		this.data = data;
		this.exception = exception;
	}

	BluetoothCommManager2 manager() {
		return handler.outer.manager;
	}

	/**
	 * Every report reads callBack afresh and skips it when null, so an exchange with no callback
	 * finishes without a report.
	 */
	void receive() {
		if (manager().callBack != null) {
			manager().callBack.onReceive(data);
		}
	}

	void progress() {
		if (manager().callBack != null) {
			manager().callBack.onProgress(data);
		}
	}

	void sendOk() {
		if (manager().callBack != null) {
			manager().callBack.onSendOK();
		}
	}

	void timeout() {
		if (manager().callBack != null) {
			manager().callBack.onTimeout();
		}
	}

	void error(int code, String message) {
		if (manager().callBack != null) {
			manager().callBack.onError(code, message);
		}
	}

	/** The exchange was cancelled from this side: the pending answer is dropped, nobody is told. */
	void cancelled() {
		BluetoothLog.debug("BluetoothCommManager", "exchange cancelled");
	}

	/**
	 * Reports lastErrorCode as it stands when the task runs. The control thread must set it before
	 * starting the task, or an older code is reported.
	 */
	void downloadError() {
		if (manager().downloadCallback != null) {
			manager().downloadCallback.onDownloadError(manager().lastErrorCode, "download failed");
		}
	}
}

/** Duplex data frame while sending. */
class HandlerTask1 extends HandlerTask {
	HandlerTask1(CtrlThreadHandler handler, byte[] data) {
		super(handler, data, null);
	}

	@Override
	public void run() {
		// Data frames go to onReceive; message frames (HandlerTask2, 3) go to onProgress instead.
		receive();
	}
}

/** Message frame, master/slave. */
class HandlerTask2 extends HandlerTask {
	HandlerTask2(CtrlThreadHandler handler, byte[] data) {
		super(handler, data, null);
	}

	@Override
	public void run() {
		progress();
	}
}

/** Message frame, duplex. */
class HandlerTask3 extends HandlerTask {
	HandlerTask3(CtrlThreadHandler handler, byte[] data) {
		super(handler, data, null);
	}

	@Override
	public void run() {
		progress();
	}
}

/** Unexpected frame while downloading. */
class HandlerTask4 extends HandlerTask {
	HandlerTask4(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Unexpected frame while receiving. */
class HandlerTask5 extends HandlerTask {
	HandlerTask5(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// Protocol breaks, wrong acknowledgements and refused frames all share ERR_PROTOCOL; only
		// the message tells them apart.
		error(ERR_PROTOCOL, "unexpected frame");
	}
}

/** Cancel confirmed while downloading. */
class HandlerTask6 extends HandlerTask {
	HandlerTask6(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// During a download every failure, a confirmed cancel included, ends in onDownloadError
		// with lastErrorCode.
		downloadError();
	}
}

/** Cancel confirmed. */
class HandlerTask7 extends HandlerTask {
	HandlerTask7(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// A cancel ends the same way whether the reader confirmed it, refused it or the cancel
		// failed: only a debug log, no callback.
		cancelled();
	}
}

/** Cancel not confirmed while downloading. */
class HandlerTask8 extends HandlerTask {
	HandlerTask8(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Cancel not confirmed. */
class HandlerTask9 extends HandlerTask {
	HandlerTask9(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		cancelled();
	}
}

/** Reconnect failed while downloading. */
class HandlerTask10 extends HandlerTask {
	HandlerTask10(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Reconnect failed, master/slave. */
class HandlerTask11 extends HandlerTask {
	HandlerTask11(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// Outside a download, every reconnect failure and link loss reports ERR_LINK_LOST,
		// whatever the mode.
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Frame acknowledged. */
class HandlerTask12 extends HandlerTask {
	HandlerTask12(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// The only report of a successful send; it carries no data.
		sendOk();
	}
}

/** Reconnect failed, duplex. */
class HandlerTask13 extends HandlerTask {
	HandlerTask13(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Link lost, master/slave. */
class HandlerTask14 extends HandlerTask {
	HandlerTask14(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Link lost, duplex. */
class HandlerTask15 extends HandlerTask {
	HandlerTask15(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Duplex reconnect failed while downloading. */
class HandlerTask16 extends HandlerTask {
	HandlerTask16(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Duplex reconnect failed, master/slave. */
class HandlerTask17 extends HandlerTask {
	HandlerTask17(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Duplex reconnect failed, duplex. */
class HandlerTask18 extends HandlerTask {
	HandlerTask18(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Duplex link lost, master/slave. */
class HandlerTask19 extends HandlerTask {
	HandlerTask19(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Duplex link lost, duplex. */
class HandlerTask20 extends HandlerTask {
	HandlerTask20(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Answer timed out while sending. */
class HandlerTask21 extends HandlerTask {
	HandlerTask21(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		// Timeouts while sending and while receiving both reach onTimeout alone, with no error
		// code.
		timeout();
	}
}

/** Reconnect after timeouts failed while downloading. */
class HandlerTask22 extends HandlerTask {
	HandlerTask22(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Wrong acknowledgements while downloading. */
class HandlerTask23 extends HandlerTask {
	HandlerTask23(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Reconnect after timeouts failed. */
class HandlerTask24 extends HandlerTask {
	HandlerTask24(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Resend after reconnect failed while downloading. */
class HandlerTask25 extends HandlerTask {
	HandlerTask25(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Resend after reconnect failed. */
class HandlerTask26 extends HandlerTask {
	HandlerTask26(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_LINK_LOST, "link lost");
	}
}

/** Answer timed out while receiving. */
class HandlerTask27 extends HandlerTask {
	HandlerTask27(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		timeout();
	}
}

/** Error while receiving a download. */
class HandlerTask28 extends HandlerTask {
	HandlerTask28(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Error while receiving. */
class HandlerTask29 extends HandlerTask {
	/**
	 * exception must not be null: run() takes both code and message from it.
	 */
	HandlerTask29(CtrlThreadHandler handler, CommException exception) {
		super(handler, null, exception);
	}

	@Override
	public void run() {
		// detailCode is not passed on; the callback sees only the general code.
		error(exception.getErrorCode(), exception.getMessage());
	}
}

/** Error while cancelling a download. */
class HandlerTask30 extends HandlerTask {
	HandlerTask30(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Error while cancelling. */
class HandlerTask31 extends HandlerTask {
	HandlerTask31(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		cancelled();
	}
}

/** Wrong acknowledgements. */
class HandlerTask32 extends HandlerTask {
	HandlerTask32(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_PROTOCOL, "too many wrong acknowledgements");
	}
}

/** Refused frames while downloading. */
class HandlerTask33 extends HandlerTask {
	HandlerTask33(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

/** Refused frames (NAK). */
class HandlerTask34 extends HandlerTask {
	HandlerTask34(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		error(ERR_PROTOCOL, "frame refused");
	}
}

/** Data frame, master/slave. */
class HandlerTask35 extends HandlerTask {
	HandlerTask35(CtrlThreadHandler handler, byte[] data) {
		super(handler, data, null);
	}

	@Override
	public void run() {
		receive();
	}
}

/** Data frame, duplex. */
class HandlerTask36 extends HandlerTask {
	HandlerTask36(CtrlThreadHandler handler, byte[] data) {
		super(handler, data, null);
	}

	@Override
	public void run() {
		receive();
	}
}

/** Message frame while downloading. */
class HandlerTask37 extends HandlerTask {
	HandlerTask37(CtrlThreadHandler handler) {
		super(handler, null, null);
	}

	@Override
	public void run() {
		downloadError();
	}
}

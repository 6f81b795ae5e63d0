// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the outcome of a reader operation.
package com.newland.mtype.event;

public abstract class AbstractProcessDeviceEvent implements DeviceEvent {
	private final boolean success;
	private final boolean userCanceled;
	private final Exception exception;

	protected AbstractProcessDeviceEvent(boolean success, boolean userCanceled, Exception exception) {
		this.success = success;
		this.userCanceled = userCanceled;
		this.exception = exception;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailed() {
		return !success && !userCanceled;
	}

	public boolean isUserCanceled() {
		return userCanceled;
	}

	public Exception getException() {
		return exception;
	}
}

/*
 * Each subclass, once started, makes exactly one call on manager.calibrateCallback from its own
 * thread. Progress and the single-parameter failure both go to onProgress, success goes to
 * onComplete, and the rest go to onError with codes -1 to -4. None of them checks the callback for
 * null.
 */
package com.landicorp.bluetooth.comm.api;

/**
 * Report calibration steps, from their own thread, to the calibration callback: progress while a
 * parameter is tried, the parameter that opened the link, or why calibration ended without one.
 */
abstract class CalibrateThread extends Thread {
	final BluetoothCommManager2 manager;
	final String message;

	/**
	 * message is fixed here, but the manager's counters and parameter are not captured.
	 */
	CalibrateThread(BluetoothCommManager2 manager, String message) {
		this.manager = manager;
		this.message = message;
	}
}

class CalibrateTryParamThread extends CalibrateThread {
	CalibrateTryParamThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		// calibrateSum and calibrateAverage are read when the thread runs, so they may already
		// differ from their values when the thread was created.
		manager.calibrateCallback.onProgress(manager.calibrateSum, manager.calibrateAverage, message);
	}
}

class CalibrateSuccessThread extends CalibrateThread {
	CalibrateSuccessThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		// calibrateParam is also read at run time, not at construction.
		manager.calibrateCallback.onComplete(manager.calibrateParam, message);
	}
}

class CalibrateFailedThread extends CalibrateThread {
	CalibrateFailedThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		// A parameter that fails is reported as progress, not as an error, so the callback is not
		// told that calibration ended.
		manager.calibrateCallback.onProgress(manager.calibrateSum, manager.calibrateAverage, message);
	}
}

class CalibrateAllFailedThread extends CalibrateThread {
	CalibrateAllFailedThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		// -1 means every parameter was tried and none opened the link.
		manager.calibrateCallback.onError(-1, message);
	}
}

class CalibrateNullIdentifiersThread extends CalibrateThread {
	CalibrateNullIdentifiersThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		manager.calibrateCallback.onError(-2, message);
	}
}

class CalibrateBusyThread extends CalibrateThread {
	CalibrateBusyThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		manager.calibrateCallback.onError(-3, message);
	}
}

class CalibrateStoppedThread extends CalibrateThread {
	CalibrateStoppedThread(BluetoothCommManager2 manager, String message) {
		super(manager, message);
	}

	@Override
	public void run() {
		manager.calibrateCallback.onError(-4, message);
	}
}

/*
 * Unblocks the manager's abortWait gate only after its connect thread has been asked to stop.
 */
package com.landicorp.bluetooth.comm.api;

/**
 * After a failed open: cancels the connect thread, waits for it to end, then opens abortWait so the
 * next open does not compete with it for the socket.
 */
class AbortWaitThread extends Thread {
	private final BluetoothCommManager2 manager;

	AbortWaitThread(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		ConnectThread setup = manager.setupThread;
		if (setup != null) {
			setup.cancel();
			try {
				// Waits at most 9000 ms; abortWait is opened afterwards even if the connect thread
				// is still running.
				setup.join(9000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; abortWait is still opened below.
				Thread.currentThread().interrupt();
			}
		}
		manager.abortWait.open();
	}
}

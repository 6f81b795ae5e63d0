/*
 * Loops while the link is connected, asking readResponse for one frame body and putting a trimmed
 * copy of each positive-length result on dataQueue. It pauses 10 ms between reads, and any
 * exception marks the link disconnected.
 */
package com.cylalix.bluetooth2;

/**
 * reads ccid responses and puts them on the data queue.
 */
class CcidReadThread extends Thread {

	final BluetoothCommThread comm;

	CcidReadThread(BluetoothCommThread comm) {
		this.comm = comm;
		this.setName("CCIDThread");
	}

	@Override
	public void run() {
		while (comm.connected) {
			try {
				byte[] tempReceiData = new byte[2048];
				int responseLen = this.comm.readResponse(tempReceiData);
				if (responseLen > 0) {

					comm.dataQueue.add(BluetoothCommThread.copyRange(tempReceiData, 0, responseLen));
				}

				try {
					this.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
				comm.connected = false;
			}
		}

	}
}

/*
 * Reads raw chunks from the socket while the link is connected, queues each one on receivedQueue
 * and wakes the threads waiting on it, sleeping receiveInterval ms between reads. Any read error
 * marks the link disconnected, which ends the loop.
 */
package com.cylalix.bluetooth2;

import android.util.Log;

/**
 * reads raw data from the bluetooth socket and queues it.
 */
class ReceiveThread extends Thread {

	final BluetoothCommThread comm;

	ReceiveThread(BluetoothCommThread comm) {
		this.comm = comm;
		this.setName("receiveThread");
	}

	/**
	 * main method read data in a loop until the connection is closed.
	 */
	@Override
	public void run() {
		try {
			while (comm.connected) {
				try {
					byte[] frameData = new byte[2048];
					int dataLen = comm.read(frameData);
					synchronized (BluetoothCommThread.receivedQueue) {
						BluetoothCommThread.receivedQueue.add(BluetoothCommThread.copyRange(frameData, 0, dataLen));
						BluetoothCommThread.receivedQueue.notifyAll();
					}
					try {
						sleep(BluetoothCommThread.receiveInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Log.d("CommThread", "receive thread died.");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 此处关闭异常关闭连接
					comm.connected = false;
				}
			}
		} finally {
			try {
				// 唤醒等待队列数据的线程
				synchronized (BluetoothCommThread.receivedQueue) {
					// On exit, a temporary chunk is queued and removed under the lock with a
					// notifyAll between, so a readResponse waiting with no timeout wakes and finds
					// the link down.
					byte[] dummy = new byte[] { 1, 1 };
					BluetoothCommThread.receivedQueue.add(dummy);
					BluetoothCommThread.receivedQueue.notifyAll();
					BluetoothCommThread.receivedQueue.remove(dummy);
				}
			} catch (Exception e) {
			}
		}
	}

}

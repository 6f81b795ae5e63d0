/*
 * Runs the capture side of a send-then-receive exchange. Each pass reads up to bufferSize samples
 * from PcmSource and, while context.decodeState is 0, hands a copy to context.queueWaveform for
 * decoding. All work happens under AudioUtils.trackLock, which is shared with SendThread: the
 * thread waits there while audio is disabled. Once decoding succeeds, a resend is requested or a
 * timeout is signalled, pauseReceive notifies the sender and waits for the next transmission.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.input.PcmSource;
import com.cylalix.audio.driver.core.reflect.ReflectionBridge;
import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.Logger2;
import com.cylalix.audio.driver.core.util.TimingStats;

public class ReceiveThread extends Thread {


	/**
	 * Samples requested per read: 64 * 64 = 4096.
	 */
	public static int bufferSize = 64 * 64;

	private int lastState = -1;

	private PcmSource reader = new PcmSource();
	private DecodeManager context = null;

	private boolean running = false;
	private int command = 0;
	short[] buffer = new short[bufferSize];
	private boolean suspended = false;

	public ReceiveThread(DecodeManager context) {
		this.context = context;
	}

	private void deliverSamples(int count) {
		if (!shouldDeliver(count)) {
			return;
		}
		// context.transStatus adds up the number of samples delivered.
		context.transStatus += count;
		// A fresh array per chunk, because buffer is reused by the next read.
		short[] chunk = copySamples(count);
		archiveIfEnabled(chunk);
		TimingStats.markReceiveEnd();
		synchronized (context.sampleQueue) {
			context.queueWaveform(chunk);
		}
	}

	private boolean shouldDeliver(int count) {
		return context.decodeState == 0 && count > 0;
	}

	private short[] copySamples(int count) {
		short[] chunk = new short[count];
		System.arraycopy(buffer, 0, chunk, 0, count);
		return chunk;
	}

	private void archiveIfEnabled(short[] chunk) {
		// Archiving is skipped while AudioConfig.defaultState equals idleState; otherwise a clone
		// goes to ReflectionBridge.appendData, and any failure there is only printed.
		if (AudioConfig.defaultState == AudioConfig.idleState) {
			return;
		}
		try {
			short[] copy = chunk.clone();
			ReflectionBridge.appendData(copy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void syncOnLock() {
		// Empty block: it only blocks until whoever holds context.waveLock releases it.
		synchronized (context.waveLock) {
		}
	}

	private boolean handleRestart() {
		if (context.decodeState == 2) {
			Logger2.error("ReceiveThread", "处理重发帧,暂停接收线程");
			pauseReceive();
			return true;
		}
		return false;
	}

	private boolean handleRetransmit() {
		if (context.getCommandState() == 4) {
			Logger2.error("ReceiveThread", "处理重发,暂停接收线程");
			pauseReceive();
			return true;
		}
		return false;
	}

	private void handleTimeout() {
		if (context.getCommandState() == 3) {
			Logger2.debug("ReceiveThread", "do Timeout!");
			AudioUtils.setEnabled(false);
			Logger2.error("ReceiveThread", "通讯超时");
			TimingStats.markDecodeEnd();
			TimingStats.finishSingle();
			pauseReceive();
		}
	}

	private void handleDecodeSuccess() {
		if (context.decodeState != 1) {
			return;
		}
		Logger2.debug("ReceiveThread", "decode success");
		context.setCommandState(1);
		TimingStats.markDecodeEnd();
		TimingStats.finishSingle();
		pauseReceive();
	}

	private void pauseReceive() {
		// Must run with AudioUtils.trackLock held, as it is in run. It wakes the thread waiting in
		// SendThread.waitForPlayback, sets the command to -1 and releases the lock until notified
		// again.
		AudioUtils.trackLock.notify();
		try {
			setCommand(-1);
			AudioUtils.trackLock.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public PcmSource getReader() {
		return reader;
	}

	public synchronized void setCommand(int command) {
		 this.command=command;
	}

	public synchronized int getCommand(){
		return this.command;
	}

	@Override
	public void run() {
		while (true) {
			synchronized (AudioUtils.trackLock) {
				// While audio is disabled, the thread parks on trackLock with command -1 and sets
				// command 1 when woken; SendThread.waitForPlayback enables audio and notifies to
				// release it.
				if(!AudioUtils.isEnabled()){
					try {
						setCommand(-1);
						AudioUtils.trackLock.wait();
						setCommand(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				TimingStats.markReceiveStart();
				// Empty block: waits until AudioUtils.recordLock is free before reading.
				synchronized (AudioUtils.recordLock) {
				}

				deliverSamples(reader.read(buffer, 0, bufferSize));
				syncOnLock();
				// The resend and retransmit checks come first, and either one skips the success
				// and timeout checks for this pass.
				if (handleRestart()) {
					continue;
				}
				if (handleRetransmit()) {
					continue;
				}
				handleDecodeSuccess();
				handleTimeout();
			}
		}
	}
}

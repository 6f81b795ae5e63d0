/*
 * A one-shot retransmit timer: it sleeps timeoutMs, then delayMs, and unless cancelled either
 * resends its bytes through the owner or gives up. Each retry starts a new ResendThread and stores
 * it in owner.resendTask, so the channel's cancelResend always reaches the live link of the chain,
 * and owner.retryCount bounds the chain. Giving up wakes the threads blocked on responseLock and
 * inputLock.
 */
package com.bbpos.device2;

import com.bbpos.device.HexUtil;

import com.bbpos.device2.DeviceController.DeviceMode;
import com.bbpos.device2.DeviceController.ErrorCode;

final class ResendThread extends Thread {
    /**
     * Read only once, after both sleeps.
     */
    boolean cancelled = false;
    byte[] data;
    int delayMs = 0;
    private PacketChannel owner;
    int timeoutMs;

    public ResendThread(PacketChannel channel, byte[] dataToSend, int timeout) {
        this.owner = channel;
        this.data = dataToSend;
        this.timeoutMs = timeout;
    }

    @Override
    public final void run() {
        if (this.timeoutMs == 0) {
            this.owner.listener.notifyError(ErrorCode.UNKNOWN);
            return;
        }
        try {
            sleep((long) this.timeoutMs);
        } catch (InterruptedException e) {}
        if (this.delayMs > 0) {
            try {
                sleep((long) this.delayMs);
            } catch (InterruptedException e2) {}
        }
        if (!this.cancelled) {
            // With audio enabled nothing is resent. A handshake still waiting is woken, and
            // AudioTest is switched off.
            if (AudioSettings.audioEnabled) {
                if (!this.owner.ready) {
                    synchronized (this.owner.responseLock) {
                        this.owner.responseLock.notify();
                    }
                }
                AudioTest.setActive(false);
            } else if (DeviceCommandDispatcher.alternateMode) {
                if (this.owner.retryCount <= 0) {
                    if (this.owner.transport == DeviceMode.AUDIO) {
                        ((AudioPlayer) this.owner.writer).toggleBoost();
                    }
                    PacketChannel channel = this.owner;
                    channel.retryCount++;
                    // The replacement must be stored in resendTask so that cancelResend on the
                    // channel can stop it.
                    this.owner.resendTask = new ResendThread(this.owner, this.data, this.timeoutMs);
                    this.owner.resendTask.start();
                    this.owner.transmit(this.data);
                } else {
                    this.owner.listener.notifyBooleanState(false);
                    if (!this.owner.ready) {
                        synchronized (this.owner.responseLock) {
                            this.owner.responseLock.notify();
                        }
                    }
                }
            } else if (this.owner.retryCount < 4) {
                if (this.owner.transport == DeviceMode.AUDIO) {
                    ((AudioPlayer) this.owner.writer).toggleBoost();
                }
                PacketChannel channel = this.owner;
                channel.retryCount++;
                this.owner.resendTask = new ResendThread(this.owner, this.data, this.timeoutMs);
                this.owner.resendTask.start();
                this.owner.transmit(this.data);
            } else {
                DeviceController controller = this.owner.listener;
                String message = "timeout data: " + HexUtil.toHex(this.data);
                controller.notifyTick();
                // An audio timeout clears ready, so the next request runs initialize again.
                if (this.owner.transport == DeviceMode.AUDIO) {
                    this.owner.reset();
                }
                this.owner.listener.notifyError(ErrorCode.TIMEOUT);
                if (!this.owner.ready) {
                    synchronized (this.owner.responseLock) {
                        this.owner.responseLock.notify();
                    }
                }
                synchronized (this.owner.inputLock) {
                    this.owner.inputLock.notify();
                }
            }
        }
    }
}

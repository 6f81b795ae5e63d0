/*
 * Waits on the channel's inputLock until a packet is queued and no response is awaited, then hands
 * the oldest queued packet to the channel to dispatch, repeating until stopped is set.
 */
package com.bbpos.device2;

final class RequestDispatchThread extends Thread {
    private PacketChannel owner;
    boolean stopped = false;

    RequestDispatchThread(PacketChannel channel) {
        this.owner = channel;
    }

    @Override
    public final void run() {
        while (!this.stopped) {
            // Wait until a request is queued and the channel is free
            synchronized (this.owner.inputLock) {
                // Rechecking stopped here means a waiting thread exits once stopped is set and
                // inputLock is notified.
                while (!this.stopped && (this.owner.inbox.size() <= 0 || this.owner.isAwaitingResponse())) {
                    try {
                        this.owner.inputLock.wait();
                    } catch (InterruptedException e) {}
                }
            }
            if (!this.stopped) {
                // Index 0 is taken, so requests go out oldest first.
                this.owner.dispatchRequest((Packet) this.owner.inbox.remove(0));
            }
        }
    }
}

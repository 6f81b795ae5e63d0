/*
 * Waits half a second on its own thread, then clears the owning channel's receive buffer unless
 * cancelled was set meanwhile.
 */
package com.bbpos.device2;

final class BufferFlushThread extends Thread {
    boolean cancelled = false;
    private PacketChannel owner;

    BufferFlushThread(PacketChannel channel) {
        this.owner = channel;
    }

    @Override
    public final void run() {
        // An interrupt ends the wait early, and the buffer is still reset unless cancelled is
        // true.
        try {
            sleep(500);
        } catch (InterruptedException e) {}
        if (!this.cancelled) {
            this.owner.receiveBuffer.reset();
        }
    }
}

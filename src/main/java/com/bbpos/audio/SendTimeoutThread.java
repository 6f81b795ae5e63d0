package com.bbpos.audio;

import com.bbpos.audio.AudioSession.ErrorCode;

/**
 * Timeout thread that waits for a period after a command is sent.
 * <p>
 * If the response to the command does not clear it before the wait ends,
 * the command is queued again until the maximum number of retries is
 * reached, after which an error is reported to the listener.
 * </p>
 *
 * @see AudioSender#sendPacket(Command)
 * @see AudioSender#handleResponse(StatusPacket)
 */
final class SendTimeoutThread extends Thread {
    boolean cancelled;
    private AudioSender owner;
    private Command packet;

    /**
     * Constructs a send timeout thread.
     * <p>
     * Initialises the cancellation flag to false.
     * </p>
     *
     * @param sender the audio sender that owns this thread
     * @param command the command packet that was sent
     */
    SendTimeoutThread(AudioSender sender, Command command) {
        super();
        this.cancelled = false;
        this.owner = sender;
        this.packet = command;
    }

    /**
     * Executes the send timeout thread.
     * <p>
     * Waits 1500 ms for payloads over 200 bytes and 1000 ms otherwise. If
     * not cancelled, the command is queued again with the volume boost
     * toggled, or, once the retries are used up, a CRC error, a flag event
     * or a timeout is reported via the listener.
     * </p>
     */
    @Override
    public final void run() {
        long timeoutMs = 1000;

        if (this.packet.getPayload() != null && this.packet.getPayload().length > 200)
            timeoutMs = 1500;

        try {
            Thread.sleep(timeoutMs);
        }
        catch (InterruptedException exception) {
            exception.printStackTrace();
        }

        // Cancellation is checked only once, after the full wait.
        if (!this.cancelled) {

            // Once the reader has acknowledged, the first timeout resends the command. A later one
            // wakes the thread waiting on waitLock and drops the command without posting an error.
            if (this.owner.ackPending) {
                if (this.owner.retryCount > 0) {
                    synchronized (EmvSwipeController2.waitLock) {
                        EmvSwipeController2.waitLock.notify();
                    }
                    this.owner.clearCurrent();
                }
                else {
                    this.owner.toggleVolumeBoost();
                    (this.owner).retryCount++;
                    this.owner.pendingPackets.add(packet);
                    synchronized (owner.queueLock) {
                        this.owner.queueLock.notify();
                    }
                }
            }
            else {
                // default timeout logic
                if (this.owner.retryCount >= 4) {

                    if (EmvSwipeController2.pendingAck) {
                        this.owner.listener.postErrorEvent(ErrorCode.CRC_ERROR);
                    }
                    else {

                        if (this.owner.currentPacket.getCommand() == 126) {
                            this.owner.listener.postFlagEvent(false);
                        }
                        else {

                            // Command 80 also releases the thread waiting on waitLock before the
                            // timeout is reported.
                            if (this.owner.currentPacket.getCommand() == 80) {
                                synchronized (EmvSwipeController2.waitLock) {
                                    EmvSwipeController2.waitLock.notify();
                                }
                            }

                            this.owner.listener.postErrorEvent(ErrorCode.TIMEOUT);
                        }
                    }

                    this.owner.clearCurrent();
                }
                else {
                    // The boost flips on each resend, so resends alternate between normal and
                    // boosted volume.
                    this.owner.toggleVolumeBoost();
                    (this.owner).retryCount++;
                    // The queued packet is the copy from sendPacket, so for commands other than 80
                    // the resend carries subcommand 1.
                    this.owner.pendingPackets.add(packet);
                    synchronized (owner.queueLock) {
                        this.owner.queueLock.notify();
                    }
                }
            }
        }
    }
}

/*
 * Thread that clears the channel's input buffer 500 ms after starting, unless flushRequested was
 * set during that wait.
 */
package com.bbpos.device;

final class SerialBufferFlusher extends Thread {
  boolean flushRequested = false;
  private Channel channel;

  SerialBufferFlusher(Channel channel) {
    super();
    this.channel = channel;
  }

  public final void run() {
    try {
      sleep(500);
    } catch (InterruptedException e) {
    }
    if (!flushRequested) {
      channel.inputBuffer.reset();
    }
  }
}

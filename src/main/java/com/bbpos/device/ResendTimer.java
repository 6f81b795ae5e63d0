/*
 * Watchdog thread for one sent frame. After the timeout plus any extraDelay, and unless cancelled,
 * it resends the frame under a new timer while the channel's retryCount is below 4. Otherwise it
 * reports a timeout, resets audio channels and wakes threads waiting on the channel's locks.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

final class ResendTimer extends Thread {
  byte[] frame;
  boolean cancelled = false;
  int extraDelay = 0;
  int timeoutMs;
  private Channel channel;

  public ResendTimer(Channel channel, byte[] data, int ms) {
    super();
    this.channel = channel;
    // Slow devices ignore the requested timeout and use 6000 ms, or 60000 ms when slowerDevice is
    // also set.
    if (Channel.slowDevice) {
      ms = 6000;
      if (Channel.slowerDevice) {
        ms = 60000;
      }
    }
    frame = data;
    timeoutMs = ms;
  }

  public final void run() {
    // A zero timeout is reported as an unknown error, and no resend happens.
    if (timeoutMs == 0) {
      channel.listener.notifyError(ErrorCode.UNKNOWN);
      return;
    }

    try {
      Thread.sleep((long) timeoutMs);
    } catch (InterruptedException e) {
    }

    if (extraDelay > 0) {
      try {
        Thread.sleep((long) extraDelay);
      } catch (InterruptedException e) {
      }
    }

    if (!cancelled) {
      if (channel.retryCount < 4) {
        if (channel.connectionType == WorkMode.AUDIO) {
          ((AudioPlayer) channel.transportWriter).toggleBoost();
        }
        channel.retryCount += 1;
        // The new timer starts before the bytes go out, so the resend is timed from the start.
        channel.currentSender = new ResendTimer(channel, frame, timeoutMs);
        channel.currentSender.start();
        channel.sendBytes(frame);
      } else {
        channel.listener.notifyTextI("timeout data: " + HexUtil.toHex(frame));
        if (channel.connectionType == WorkMode.AUDIO) {
          channel.reset();
        }
        channel.listener.notifyError(ErrorCode.TIMEOUT);
        // The response waiter is woken only while the channel is not ready.
        if (!channel.ready) {
          synchronized (channel.responseLock) {
            channel.responseLock.notify();
          }
        }
        synchronized (channel.commandLock) {
          channel.commandLock.notify();
        }
      }
    }
  }
}

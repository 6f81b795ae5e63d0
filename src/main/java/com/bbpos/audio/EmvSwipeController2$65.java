/*
 * Runnable that sends one chunk of a larger byte array as command 104 once ensureDeviceReady
 * passes; under the device controller it posts CMD_NOT_AVAILABLE instead. Each run increments the
 * shared static chunkIndex, so chunks are numbered in the order their runnables execute, and a
 * refused send posts DEVICE_BUSY.
 */
package com.bbpos.audio;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController2$65
  implements Runnable
{
  private EmvSwipeController2 controller;
  private byte[] chunk;
  private int chunkLength;
  
  EmvSwipeController2$65(EmvSwipeController2 controller, byte[] chunk, int chunkLength)
  {
    this.controller = controller;
    this.chunk = chunk;
    this.chunkLength = chunkLength;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        this.controller.postErrorEvent(AudioReader.ErrorCode.CMD_NOT_AVAILABLE);
      }
      else
      {
        // Prefix, number of 240-byte chunks, chunk index, then the chunk itself
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localByteArrayOutputStream.write(Config.commandPrefix);
        // The total comes from the array that access$2100 returns, rounded up: 481 bytes give
        // ceil(481 / 240.0) = 3 chunks.
        localByteArrayOutputStream.write((int)Math.ceil(EmvSwipeController2.access$2100().length / 240.0D));
        localByteArrayOutputStream.write(++EmvSwipeController2.chunkIndex);
        localByteArrayOutputStream.write(this.chunk, 0, this.chunkLength);
        EmvSwipeController2.commandSender.reset();
        boolean bool = EmvSwipeController2.sendCommand(new Command((byte)104, localByteArrayOutputStream.toByteArray()));
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}

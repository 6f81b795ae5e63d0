/*
 * Runnable that runs a command string on the reader once ensureDeviceReady passes. The device
 * controller takes the string as it is. The audio path converts it with ByteUtil.toBytes, frames
 * the bytes and sends them as command 118, posting DEVICE_BUSY if the send is refused.
 */
package com.bbpos.audio;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController2$6
  implements Runnable
{
  private EmvSwipeController2 controller;
  private String command;
  
  EmvSwipeController2$6(EmvSwipeController2 controller, String command)
  {
    this.controller = controller;
    this.command = command;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        EmvSwipeController2.device.runStringCommand(this.command);
      }
      else
      {
        EmvSwipeController2.commandSender.reset();
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        byte[] arrayOfByte = ByteUtil.toBytes(this.command);
        // Fixed header, then the big-endian two-byte length and the command bytes
        localByteArrayOutputStream.write(Config.commandPrefix);
        localByteArrayOutputStream.write(27);
        localByteArrayOutputStream.write(255);
        localByteArrayOutputStream.write(0);
        localByteArrayOutputStream.write(0);
        // The length is split high byte first: a 300-byte command writes 0x01 and then 0x2C.
        localByteArrayOutputStream.write(arrayOfByte.length >> 8 & 0xFF);
        localByteArrayOutputStream.write(arrayOfByte.length & 0xFF);
        localByteArrayOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
        boolean bool = EmvSwipeController2.sendCommand(new Command((byte)118, localByteArrayOutputStream.toByteArray()));
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        } else {
          // subTags is cleared only after a successful send, so a refused send leaves the earlier
          // value in place.
          EmvSwipeController2.subTags = null;
        }
      }
    }
  }
}

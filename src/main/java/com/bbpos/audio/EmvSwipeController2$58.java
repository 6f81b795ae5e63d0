/*
 * Runnable that sends data for encryption once ensureDeviceReady passes. Under the device
 * controller it converts the enum values in encryptionParams with TagConverter and then calls
 * encryptData; if there are no params, it wraps the static dataToEncrypt under "data" instead. Any
 * failure in that branch posts INPUT_INVALID. On the audio path it sends one chunk as command 66.
 * Each run increments the shared chunkIndex, so chunks carry consecutive indices in the order they
 * run, and a refused send posts DEVICE_BUSY.
 */
package com.bbpos.audio;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

final class EmvSwipeController2$58
  implements Runnable
{
  private EmvSwipeController2 controller;
  private Hashtable encryptionParams;
  private byte[] chunk;
  private int chunkLength;
  
  EmvSwipeController2$58(EmvSwipeController2 controller, Hashtable encryptionParams, byte[] chunk, int chunkLength)
  {
    this.controller = controller;
    this.encryptionParams = encryptionParams;
    this.chunk = chunk;
    this.chunkLength = chunkLength;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        if (this.encryptionParams != null)
        {
          try
          {
            // The params table is converted in place, so the caller's table ends up holding the
            // converted values; keys that are absent stay absent.
            if (this.encryptionParams.containsKey("encryptionMethod")) {
              this.encryptionParams.put("encryptionMethod", TagConverter.convert((AudioReader.EncryptionMethod)this.encryptionParams.get("encryptionMethod")));
            }
            if (this.encryptionParams.containsKey("encryptionKeySource")) {
              this.encryptionParams.put("encryptionKeySource", TagConverter.convert((AudioReader.KeySource)this.encryptionParams.get("encryptionKeySource")));
            }
            if (this.encryptionParams.containsKey("encryptionPaddingMethod")) {
              this.encryptionParams.put("encryptionPaddingMethod", TagConverter.convert((AudioReader.PaddingMethod)this.encryptionParams.get("encryptionPaddingMethod")));
            }
            if (this.encryptionParams.containsKey("keyUsage")) {
              this.encryptionParams.put("keyUsage", TagConverter.convert((AudioReader.KeyUsage)this.encryptionParams.get("keyUsage")));
            }
            EmvSwipeController2.device.encryptData(this.encryptionParams);
          }
          catch (Exception localException)
          {
            // Any exception, such as a ClassCastException when a value has the wrong enum type, is
            // reported as INPUT_INVALID, and encryptData is skipped if a conversion throws.
            localException.printStackTrace();
            this.controller.postErrorEvent(AudioReader.ErrorCode.INPUT_INVALID);
          }
        }
        else
        {
          Hashtable localHashtable = new Hashtable();
          localHashtable.put("data", EmvSwipeController2.dataToEncrypt);
          EmvSwipeController2.device.encryptData(localHashtable);
        }
      }
      else
      {
        // Prefix, number of 240-byte chunks, chunk index, then the chunk itself
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localByteArrayOutputStream.write(Config.commandPrefix);
        // The chunk count rounds up: 500 bytes of dataToEncrypt give ceil(500 / 240.0) = 3. Counts
        // above 255 lose their high bits in write.
        localByteArrayOutputStream.write((int)Math.ceil(EmvSwipeController2.dataToEncrypt.length / 240.0D));
        localByteArrayOutputStream.write(++EmvSwipeController2.chunkIndex);
        localByteArrayOutputStream.write(this.chunk, 0, this.chunkLength);
        EmvSwipeController2.commandSender.reset();
        boolean bool = EmvSwipeController2.sendCommand(new Command((byte)66, localByteArrayOutputStream.toByteArray()));
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}

/*
 * Runnable that hands the encrypted data table it holds to the static listener's
 * onReturnEncryptedData callback when run.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$36
  implements Runnable
{
  private Hashtable encryptedData;
  
  EmvSwipeController2$36(EmvSwipeController2 controller, Hashtable encryptedData)
  {
    this.encryptedData = encryptedData;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnEncryptedData(this.encryptedData);
  }
}

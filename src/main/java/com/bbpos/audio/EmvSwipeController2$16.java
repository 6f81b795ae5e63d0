/*
 * Runnable that delivers a key type and its data table to the static listener through
 * onReturnKeyData; both values are fixed at construction.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$16
  implements Runnable
{
  private AudioReader.KeyType keyType;
  private Hashtable data;
  
  EmvSwipeController2$16(EmvSwipeController2 controller, AudioReader.KeyType keyType, Hashtable data)
  {
    this.keyType = keyType;
    this.data = data;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnKeyData(this.keyType, this.data);
  }
}

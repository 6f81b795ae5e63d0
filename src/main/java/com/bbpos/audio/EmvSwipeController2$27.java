/*
 * Runnable built with a PIN type and a data table that, when run, asks the static listener for a
 * PIN through onRequestPin.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$27
  implements Runnable
{
  private AudioReader.PinType pinType;
  private Hashtable data;
  
  EmvSwipeController2$27(EmvSwipeController2 controller, AudioReader.PinType pinType, Hashtable data)
  {
    this.pinType = pinType;
    this.data = data;
  }
  
  public final void run()
  {
    // Only the PIN type is delivered
    EmvSwipeController2.listener.onRequestPin(this.pinType);
  }
}

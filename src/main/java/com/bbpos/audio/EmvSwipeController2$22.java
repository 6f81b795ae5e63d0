/*
 * Runnable that forwards the ReaderEvent it holds to the static listener through onReaderEvent
 * when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$22
  implements Runnable
{
  private ReaderEvent event;
  
  EmvSwipeController2$22(EmvSwipeController2 controller, ReaderEvent event)
  {
    this.event = event;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReaderEvent(this.event);
  }
}

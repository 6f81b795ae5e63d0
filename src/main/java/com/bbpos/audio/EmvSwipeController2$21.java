/*
 * Runnable that passes the List it holds to the static listener's onReturnList callback when run.
 */
package com.bbpos.audio;

import java.util.List;

final class EmvSwipeController2$21
  implements Runnable
{
  private List items;
  
  EmvSwipeController2$21(EmvSwipeController2 controller, List items)
  {
    this.items = items;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnList(this.items);
  }
}

/*
 * Runnable that passes the ArrayList it holds to the static listener's onReturnList callback when
 * run.
 */
package com.bbpos.audio;

import java.util.ArrayList;

final class EmvSwipeController2$52
  implements Runnable
{
  private ArrayList items;
  
  EmvSwipeController2$52(EmvSwipeController2 controller, ArrayList items)
  {
    this.items = items;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnList(this.items);
  }
}

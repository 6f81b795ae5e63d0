/*
 * Looper thread holding a BleScanner; its Handler is created on this thread once the looper is
 * ready.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

class ScanLooperThread extends HandlerThread
{
  public ScanLooperThread(BleScanner bleScanner, String name)
  {
    super(name);
    scanner = bleScanner;
  }

  /**
   * Returns null until onLooperPrepared has run.
   */
  public Handler getHandler()
  {
    return handler;
  }

  protected void onLooperPrepared()
  {
    handler = new Handler();
  }

  protected Handler handler;
  final BleScanner scanner;
}

/*
 * Timer task that posts a PingRunnable to the handler on each firing, so tick counting and logging
 * run on the handler's thread rather than the timer thread.
 */
package unnamed;

import android.os.Handler;

import java.util.TimerTask;

class PingTask extends TimerTask
{

	public PingTask(BleScanner bleScanner, Handler h)
	{
		scanner = bleScanner;
		handler = h;
		tickCount = 0;
	}

	public void run()
	{
		handler.post(new PingRunnable(this));
	}

	protected Handler handler;
	protected int tickCount;
	final BleScanner scanner;
}

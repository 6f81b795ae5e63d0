/*
 * Logs a debug ping on ticks 0, 20, 40 and so on, because the shared count is tested before it
 * increments.
 */
package unnamed;

import com.zaldalia.p27.lib.codec.ByteUtils2;

class PingRunnable implements Runnable
{

	public void run()
	{
		if(pingTask.tickCount++ % 20 == 0)
			ByteUtils2.logDebugMessage(BleScanner.TAG, "ping!");
	}

	final PingTask pingTask;

	PingRunnable(PingTask pingTask1)
	{
		pingTask = pingTask1;
	}
}

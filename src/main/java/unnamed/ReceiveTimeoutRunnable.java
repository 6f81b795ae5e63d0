/*
 * While the BlueService reader runs, polls once a second; when the time since the last write
 * exceeds the timeout, it wakes all waiters on the response lock and exits.
 */
package unnamed;

import android.os.SystemClock;

import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class ReceiveTimeoutRunnable implements Runnable {
    final BlueService service;

    public ReceiveTimeoutRunnable(BlueService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // receiver data timeout.
        while (BlueService.isReaderStarted(service)) {
            BlueService.setLastReadTime(service, System.currentTimeMillis());
            long difference = BlueService.getLastReadTime(service) - BlueService.getLastWriteTime(service);
            // The timeout value is multiplied by 1000 before being compared with milliseconds; for
            // example, a value of 3 fires once more than 3000 ms have passed since the last write.
            if (difference > BlueService.getTimeoutMs(service) * 1000) {
                // data receiver timeout
                ByteUtils2.logError(BlueService.getLogTag(), "receive data outTime...");
                synchronized (BlueService.getResponseLock(service)) {
                    BlueService.getResponseLock(service).notifyAll();
                }
                break;
            } else {
                SystemClock.sleep(1000);
            }
        }
    }

}

/*
 * Waits for a pending connection on a BlueConnection by polling its shared flags every 100 ms. The
 * wait ends on success, on a failure flag set elsewhere, or on timeout. Only after a timeout does
 * it close the streams and socket.
 */
package unnamed;

import android.os.SystemClock;

import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.io.IOException;

class ConnectWaitTask implements Runnable {
    final BlueConnection comm;
    private final long timeoutMs;

    ConnectWaitTask(BlueConnection comm, long timeoutMs) {
        this.comm = comm;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        ByteUtils2.logDebugMessage("BlueCom", "set errortag = false");
        // The failure flag is cleared first so a failure left over from an earlier attempt does
        // not end this wait at once.
        comm.connectFailed = false;
        while (!comm.connected) {
            SystemClock.sleep(100);

            comm.lastReceiveTime = System.currentTimeMillis();
            // The elapsed time is measured from connectStartTime, which must be set before this
            // task starts. With timeoutMs of 5000 the loop exits after about 50 polls unless
            // connected or connectFailed changes first.
            if ((comm.lastReceiveTime - comm.connectStartTime) > timeoutMs || comm.connectFailed) {
                ByteUtils2.logDebugMessage("BlueCom", "break");
                break;
            }
        }
        ByteUtils2.logDebugMessage("BlueCom", "mbConectOk::" + comm.connected);
        if (comm.connectFailed) {
            ByteUtils2.logDebugMessage("BlueCom", "errortag == true");
        } else if (!comm.connected) {
            try {
                ByteUtils2.logDebugMessage("BlueCom", "\u8d85\u65f6");
                // Closing runs in the order input, output, socket. If one close throws, the later
                // ones are skipped and the catch only drops the references.
                comm.closing = true;
                if (comm.inputStream != null) {
                    comm.inputStream.close();
                }
                if (comm.outputStream != null) {
                    comm.outputStream.close();
                }
                if (comm.socket != null) {
                    comm.socket.close();
                }
                comm.connected = false;
            } catch (IOException ignored) {
                comm.inputStream = null;
                comm.outputStream = null;
                comm.socket = null;
                comm.connected = false;
            } finally {
                // lastCloseTime is stamped on every timeout teardown, whether the closes succeeded
                // or threw.
                comm.lastCloseTime = System.currentTimeMillis();
            }
        }
    }
}

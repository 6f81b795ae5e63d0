/*
 * Thin front for Bluetooth operations: the Context constructor gets a BlueDelegate from
 * BlueClientHolder, and every method forwards its arguments and result to it unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class BlueClient {
    private BlueDelegate delegate;

    /**
     * Leaves the delegate null, so calling any method on a client built this way throws
     * NullPointerException.
     */
    public BlueClient() {

    }

    public BlueClient(Context context) {
        this.delegate = BlueClientHolder.createClient(context);
    }

    public void disconnect() {
        delegate.disconnect();
    }

    public void registerListener(ResponseListener listener) {
        delegate.registerListener(listener);
    }

    public void connect(String mac) {
        delegate.connect(mac);
    }

    public void writeCommands(List cmds, long timeOutMs) {
        delegate.writeCommands(cmds, timeOutMs);
    }

    public byte[] sendAndReceive(byte[] cmd, int timeOutMs) {
        return delegate.sendAndReceive(cmd, timeOutMs);
    }

    public void sendString(String cmd) {
        delegate.sendString(cmd);
    }
}

/*
 * Implements BlueDelegate by calling a BlueService built from the given Context, passing arguments
 * through unchanged and returning writeData's reply as the result of sendAndReceive.
 */
package unnamed;

import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.BlueService;

import java.util.List;

public class BlueServiceDelegate implements BlueDelegate {
    /**
     * Static, so constructing another delegate replaces the service that every existing delegate
     * uses; BlueClientHolder constructs one on each createClient call.
     */
    private static BlueService service;

    public BlueServiceDelegate(Context context) {
        service = new BlueService(context);
    }

    @Override
    public void disconnect() {
        service.stopScan();
    }

    @Override
    public void registerListener(ResponseListener listener) {
        service.setListener(listener);
    }

    @Override
    public void connect(String mac) {
        service.connectDevice(mac);
    }

    @Override
    public void writeCommands(List cmds, long timeOutMs) {
        service.scanDevices(cmds, timeOutMs);
    }

    @Override
    public byte[] sendAndReceive(byte[] cmd, int timeOutMs) {
        return service.writeData(cmd, timeOutMs);
    }

    @Override
    public void sendString(String cmd) {
        service.disconnect(cmd);
    }
}

package unnamed;

import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.BlueService;

import java.util.List;

public class BlueServiceDelegate implements BlueDelegate {
    private static BlueService service;

    public BlueServiceDelegate(Context context) {
        service = new BlueService(context);
    }

    @Override
    public void disconnect() {
        service.disconnect();
    }

    @Override
    public void registerListener(ResponseListener listener) {
        service.registerListener(listener);
    }

    @Override
    public void connect(String mac) {
        service.connect(mac);
    }

    @Override
    public void writeCommands(List cmds, long timeOutMs) {
        service.writeCommands(cmds, timeOutMs);
    }

    @Override
    public byte[] sendAndReceive(byte[] cmd, int timeOutMs) {
        return service.sendAndReceive(cmd, timeOutMs);
    }

    @Override
    public void sendString(String cmd) {
        service.sendString(cmd);
    }
}

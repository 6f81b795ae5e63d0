/*
 * Operations BlueClient forwards to its backend, implemented by BlueServiceDelegate on top of a
 * BlueService.
 */
package unnamed;

import java.util.List;

public interface BlueDelegate {
    void disconnect();
    void registerListener(ResponseListener listener);
    void connect(String mac);
    void writeCommands(List cmds, long timeOutMs);
    byte[] sendAndReceive(byte[] cmd, int timeOutMs);
    void sendString(String cmd);
}

/*
 * Handles messages on a Handler for BlueManager. A message with what equal to 1, whether sent at
 * once or delayed, stops device discovery; every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zaldalia.p27.lib.codec.ByteUtils2;

class DelayMessageHandler extends Handler {
    final BlueManager manager;

    DelayMessageHandler(BlueManager manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ByteUtils2.logDebugMessage("BlueManager", "receive delay msg");
                manager.stopDiscovery();
                break;
            default:
                break;
        }
    }
}

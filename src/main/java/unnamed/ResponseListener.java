package unnamed;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;

/**
 * Callback that receives process messages and responses from the device.
 */
public interface ResponseListener {
    /**
     * Called with each response from the device or process message.
     */
    void onResponse(BleMessage msg);
}
